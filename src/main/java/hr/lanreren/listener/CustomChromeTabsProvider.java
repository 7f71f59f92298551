/*
 * Gives access to a SimpleCustomChromeTabsHelper that the implementer holds.
 */
package hr.lanreren.listener;

import hr.lanreren.utils.SimpleCustomChromeTabsHelper;

public interface CustomChromeTabsProvider {
    SimpleCustomChromeTabsHelper getChromeHelper();
}
