/*
 * Stores boolean hints on Swing components as client properties and reads them back. Every setter
 * also marks the component with a managed flag, which isManagedByPropertyClient reports. The
 * readers work in two ways. isAlwaysEnabled and isDisplayInContextMenuHint check the stored
 * Boolean value. The other readers check only that the key is present, so any non-null value
 * counts as set.
 */
package com.hp.acm.swing.component.table;

import javax.swing.JButton;
import javax.swing.JComponent;

public class ACMTableHintUtil {

    private static final String ALWAYS_ENABLED_HINT_KEY = "acm.table.enabled.hint";
    private static final String SINGLE_SELECT_HINT_KEY = "acm.table.single.select.hint";
    private static final String NON_PERMISSION_DEPENDED_HINT_KEY = "acm.table.nonpermission.depended.hint";
    private static final String DISABLE_IF_FACTORY_HINT_KEY = "acm.table.disable.if.factory.hint";
    private static final String DISABLE_IF_NOT_FACTORY_HINT_KEY = "acm.table.disable.if.not.factory.hint";
    private static final String DISPLAY_IN_CONTEXT_MENU_HINT_KEY = "acm.table.display.in.context.menu.hint";
    private static final String DISABLE_IF_TABLE_EMPTY_HINT_KEY = "acm.table.disable.if.table.empty.hint";

    /**
     * Every setter sets this to TRUE and nothing here clears it, so a component stays managed once
     * any hint was set, even after clearAlwaysEnabledHint.
     */
    private static final String MANAGED_BY_CLIENT_PROPERTY = "acm.table.client.property.managed.hint";

    public static void clearAlwaysEnabledHint(JComponent comp) {
        // Writes FALSE rather than removing the key. isAlwaysEnabled then reports false because it
        // unboxes the value, but the managed flag from an earlier setAlwaysEnabled remains.
        comp.putClientProperty(ALWAYS_ENABLED_HINT_KEY, Boolean.FALSE);
    }

    public static void setAlwaysEnabled(JComponent comp) {
        comp.putClientProperty(ALWAYS_ENABLED_HINT_KEY, Boolean.TRUE);
        comp.putClientProperty(MANAGED_BY_CLIENT_PROPERTY, Boolean.TRUE);
    }

    public static boolean isAlwaysEnabled(JComponent comp) {
        Object mandatoryIndicator = comp.getClientProperty(ALWAYS_ENABLED_HINT_KEY);
        if (mandatoryIndicator != null) {
            // The value is cast and unboxed, so a non-Boolean value stored under this key throws
            // ClassCastException.
            if ((Boolean) mandatoryIndicator) {
                return true;
            }
        }
        return false;
    }

    public static void setSingleSelect(JComponent comp) {
        comp.putClientProperty(SINGLE_SELECT_HINT_KEY, Boolean.TRUE);
        comp.putClientProperty(MANAGED_BY_CLIENT_PROPERTY, Boolean.TRUE);
    }

    public static boolean isSingleSelect(JComponent comp) {
        // Only presence is tested, so even a FALSE stored under this key reads as true. This class
        // has no method to clear this hint or the other presence-only hints.
        Object mandatoryIndicator = comp.getClientProperty(SINGLE_SELECT_HINT_KEY);
        if (mandatoryIndicator != null) {
            return true;
        }
        return false;
    }

    public static void setNonPermissionDepended(JComponent comp) {
        comp.putClientProperty(NON_PERMISSION_DEPENDED_HINT_KEY, Boolean.TRUE);
        comp.putClientProperty(MANAGED_BY_CLIENT_PROPERTY, Boolean.TRUE);
    }

    public static boolean isNonPermissionDepended(JComponent comp) {
        Object mandatoryIndicator = comp.getClientProperty(NON_PERMISSION_DEPENDED_HINT_KEY);
        if (mandatoryIndicator != null) {
            return true;
        }
        return false;
    }

    public static void setDisableIfFactory(JComponent comp) {
        comp.putClientProperty(DISABLE_IF_FACTORY_HINT_KEY, Boolean.TRUE);
        comp.putClientProperty(MANAGED_BY_CLIENT_PROPERTY, Boolean.TRUE);
    }

    public static boolean isDisableIfFactory(JComponent comp) {
        Object mandatoryIndicator = comp.getClientProperty(DISABLE_IF_FACTORY_HINT_KEY);
        if (mandatoryIndicator != null) {
            return true;
        }
        return false;
    }

    public static void setDisableIfNotFactory(JComponent comp) {
        comp.putClientProperty(DISABLE_IF_NOT_FACTORY_HINT_KEY, Boolean.TRUE);
        comp.putClientProperty(MANAGED_BY_CLIENT_PROPERTY, Boolean.TRUE);
    }

    public static boolean isDisableIfNotFactory(JComponent comp) {
        Object mandatoryIndicator = comp.getClientProperty(DISABLE_IF_NOT_FACTORY_HINT_KEY);
        if (mandatoryIndicator != null) {
            return true;
        }
        return false;
    }

    public static void setDisplayInContextMenuHint(JButton button, boolean inContextMenu) {
        // The flag is autoboxed, so unlike the other setters a false value is also stored, and the
        // managed flag is set either way.
        button.putClientProperty(DISPLAY_IN_CONTEXT_MENU_HINT_KEY, inContextMenu);
        button.putClientProperty(MANAGED_BY_CLIENT_PROPERTY, Boolean.TRUE);
    }

    public static boolean isDisplayInContextMenuHint(JButton comp) {
        Boolean displayInContextMenu = (Boolean)comp.getClientProperty(DISPLAY_IN_CONTEXT_MENU_HINT_KEY);
        // A missing value counts as false, and a stored false is reported as false, unlike the
        // presence-only readers.
        return (displayInContextMenu != null) && displayInContextMenu;
    }

    public static void setDisableIfTableEmpty(JComponent comp) {
        comp.putClientProperty(DISABLE_IF_TABLE_EMPTY_HINT_KEY, Boolean.TRUE);
        comp.putClientProperty(MANAGED_BY_CLIENT_PROPERTY, Boolean.TRUE);
    }

    public static boolean isDisableIfTableEmpty(JComponent comp) {
        Object mandatoryIndicator = comp.getClientProperty(DISABLE_IF_TABLE_EMPTY_HINT_KEY);
        if (mandatoryIndicator != null) {
            return true;
        }
        return false;
    }

    public static boolean isManagedByPropertyClient(JComponent comp) {
        // True once any setter in this class has run on comp, whatever value that setter stored.
        Object isManagedByPropertyClient = comp.getClientProperty(MANAGED_BY_CLIENT_PROPERTY);
        if (isManagedByPropertyClient != null) {
            return true;
        }
        return false;
    }
}
