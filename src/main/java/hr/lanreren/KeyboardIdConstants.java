/*
 * Holds the integer theme ids that code compares against Theme.id, for example FlavorConfig, which
 * checks HAJDUK_105 to choose its touch effects and returns HAJDUK_17 as the default theme. The
 * values are not one contiguous range: 0 to 11, 400 to 413, then mostly two-digit ids from 12
 * upward, and a few large ones such as 202, 300, 500, 600, 700, 800 and 900. Because they are
 * compile-time constants, they can serve as switch case labels, but two constants with the same
 * value cannot both label cases in one switch.
 */
package hr.lanreren;

/**
 * Only static final int fields; nothing here checks that each value is unique.
 */
public class KeyboardIdConstants {

    /**
     * This group runs 0 to 11 without gaps.
     */
    public static final int IZZY_0 = 0;
    public static final int IZZY_1 = 1;
    public static final int IZZY_2 = 2;
    public static final int IZZY_3 = 3;
    public static final int IZZY_4 = 4;
    public static final int IZZY_5 = 5;
    public static final int IZZY_6 = 6;
    public static final int IZZY_7 = 7;
    public static final int IZZY_8 = 8;
    public static final int IZZY_9 = 9;
    public static final int IZZY_10 = 10;
    public static final int IZZY_11 = 11;
    /**
     * This group runs 400 to 413 and sits far above the two-digit ids.
     */
    public static final int IZZY_400 = 400;
    public static final int IZZY_401 = 401;
    public static final int IZZY_402 = 402;
    public static final int IZZY_403 = 403;
    public static final int IZZY_404 = 404;
    public static final int IZZY_405 = 405;
    public static final int IZZY_406 = 406;
    public static final int IZZY_407 = 407;

    public static final int IZZY_408 = 408;
    public static final int IZZY_409 = 409;
    public static final int IZZY_410 = 410;
    public static final int IZZY_411 = 411;
    public static final int IZZY_412 = 412;
    public static final int IZZY_413 = 413;

    /**
     * The two-digit ids that follow are not in numeric order in the file, so check the whole class
     * before choosing a new value.
     */
    public static final int TWO_CELLOS_12 = 12;

    public static final int HAJDUK_13 = 13;

    public static final int MEDVESCAK_14 = 14;

    public static final int HAJDUK_15 = 15;

    public static final int HAJDUK_16 = 16;

    /**
     * Returned by FlavorConfig.defaultThemeId.
     */
    public static final int HAJDUK_17 = 17;

    public static final int CRVENA_ZVEZDA_20 = 20;

    public static final int SARAJEVO_21 = 21;

    public static final int HELLS_ANGELS_CROATIA_28 = 28;

    public static final int NINA_BADRIC = 29;

    public static final int KAMELOT_30 = 30;

    public static final int OLIVER_GIBONNI_31 = 31;

    public static final int DRAVET_33 = 33;

    public static final int CRVENA_JABUKA_34 = 34;

    public static final int SUPPORT_81_35 = 35;

    public static final int HELLS_ANGELS_36 = 36;

    public static final int ROBERT_MAREKOVIC_37 = 37;

    public static final int SANDI_CENOV_38 = 38;

    public static final int THOMPSON_39 = 39;

    public static final int NIKE_LEBRON_40 = 40;

    public static final int MILICA_PAVLOVIC_41 = 41;

    /**
     * Its value is 42, while the similar name below has 44.
     */
    public static final int GUS_G = 42;

    public static final int GUS_G_44 = 44;

    public static final int SIDDHARTA_43 = 43;

    /**
     * Shares the value 44 with GUS_G_44, so an id of 44 matches either constant.
     */
    public static final int MOST_44 = 44;

    public static final int HDZ_45 = 45;

    public static final int HDZ_PLETER_46 = 46;

    public static final int SIMPA_47 = 47;

    public static final int SIMPA_ZMAJSKA_48 = 48;

    public static final int HILARY_49 = 49;

    public static final int ANGRY_BIRDS_GENERIC_50 = 50;

    public static final int ANGRY_BIRDS_STELLA_51 = 51;

    public static final int ANGRY_BIRDS_BOMB_52 = 52;

    public static final int ANGRY_BIRDS_BLUES_53 = 53;

    public static final int ANGRY_BIRDS_TERENCE_54 = 54;

    public static final int ANGRY_BIRDS_CHUCK_55 = 55;

    public static final int ANGRY_BIRDS_LEONARD_PIG_56 = 56;

    public static final int ANGRY_BIRDS_BUBBLES_57 = 57;

    public static final int ANGRY_BIRDS_MIGHTY_EAGLE_58 = 58;

    public static final int ANGRY_BIRDS_MATILDA_59 = 59;

    public static final int ANGRY_BIRDS_JUDGE_60 = 60;

    /**
     * Shares the value 61 with ANGRY_BIRDS_RED_61.
     */
    public static final int HNS_61 = 61;

    public static final int WMF_62 = 62;

    public static final int RTL_63 = 63;

    public static final int AK_SLJEME_64 = 64;

    public static final int AK_SLJEME_SALOMON_65 = 65;

    /**
     * Same value as HNS_61, so a comparison with either constant matches both themes.
     */
    public static final int ANGRY_BIRDS_RED_61 = 61;

    public static final int AKP_GENERIC = 67;

    public static final int AKP_ERDOGEN = 68;

    public static final int AKP_TURKEY = 69;

    public static final int HSK_ZRINJSKI_70 = 70;

    public static final int NK_SIROKI_BRIJEG = 71;

    public static final int FK_VARDAR_72 = 72;

    /**
     * Value 74 comes after the constant for 73 in the file but is listed here with the 72 group.
     */
    public static final int FK_VARDAR_74 = 74;

    public static final int NACIONAL_73 = 73;

    public static final int KF_DRENICA_75 = 75;

    public static final int FK_SUTJESKA_76 = 76;

    public static final int MEDVESCAK_77 = 77;

    public static final int SARAJEVO_78 = 78;

    public static final int ALCATRAZ_79 = 79;

    public static final int TWO_CELLOS_80 = 80;

    public static final int IRON_MAIDEN_82 = 82;

    public static final int IRON_MAIDEN_83 = 83;

    public static final int KONZUM_84 = 84;

    public static final int LEDO_85 = 85;

    public static final int KK_CEDEVITA_86 = 86;

    public static final int WISH_89 = 89;

    public static final int WISH_NIKOLA_90 = 90;

    public static final int CRVENA_ZVEZDA_202 = 202;

    public static final int NEUER_300 = 300;

    public static final int CRVENA_ZVEZDA_600 = 600;

    public static final int HDZ_900 = 900;

    public static final int FC_BARCELONA_700 = 700;

    public static final int RAMADAN_800 = 800;

    public static final int DUBAI_500 = 500;

    /**
     * Value 103, unlike most names in this class, has no numeric suffix.
     */
    public static final int HKK_SIROKI_BRIJEG = 103;

    public static final int ALAIN_106 = 106;
    public static final int ALAIN_107 = 107;

    /**
     * The only id FlavorConfig treats specially: it selects one trail, particles and no pointer
     * image, while every other id gets the default effects.
     */
    public static final int HAJDUK_105 = 105;

}
