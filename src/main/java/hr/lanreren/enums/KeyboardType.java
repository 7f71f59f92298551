/*
 * Lists keyboard layouts, each tied to a string resource for its display name through nameRes().
 */
package hr.lanreren.enums;

import hr.lanreren.R;

/**
 * Keyboard layout types
 */
public enum KeyboardType {

  /**
   * PrefService stores the selected keyboard as an ordinal, and LayoutChooseDialogFragment indexes
   * values() with it. Inserting or reordering constants therefore changes which layout a saved id
   * means. That dialog also reads NORMAL and WIDE in these names to place its checkmark.
   */
  QWERTY_NORMAL(R.string.qwerty_normal),
  QWERTY_WIDE(R.string.qwerty_wide),
  QWERTZ_NORMAL(R.string.qwertz_normal),
  QWERTZ_WIDE(R.string.qwertz_wide),
  CYRILIC_SERBIAN(R.string.cyrilic_serbian),
  GREEK_ALPHABET(R.string.greek_alphabet),
  AZERTY_NORMAL(R.string.azerty_normal),
  AZERTY_WIDE(R.string.azerty_wide),
  CYRILIC_MACEDONIAN_NORMAL(R.string.cyrilic_macedonian),
  CYRILIC_RUSSIAN_NORMAL(R.string.cyrilic_russian),
  CYRILIC_UKRAINIAN_NORMAL(R.string.cyrilic_ukrainian),
  CYRILIC_BULGARIAN_NORMAL(R.string.cyrilic_bulgarian),
  ARABIC_NORMAL(R.string.arabian_normal),
  DANISH_NORMAL(R.string.danish_normal),
  FINNISH_NORMAL(R.string.finnish_normal),
  NORWEGIAN_NORMAL(R.string.norwegian_normal),
  SWEDISH_NORMAL(R.string.swedish_normal),
  GERMAN_NORMAL(R.string.german_normal);

  private int nameRes;

  KeyboardType(int nameRes){
      this.nameRes = nameRes;
  }

  public int nameRes() {
      return nameRes;
  }

}
