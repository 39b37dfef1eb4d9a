/*
 * Names int identifiers for string entries as public static final fields, sorted by name, with
 * values ascending from 2131755013 to 2131755205 and no duplicates. Blank fields get their value
 * in the static block.
 */
package a.b;

public final class Strings {
    public static final int abc_action_bar_home_description = 2131755013;
    /**
     * Blank field whose value, 2131755014, fits between the declared neighbours 2131755013 and
     * 2131755015.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131755015;
    public static final int abc_action_mode_done = 2131755016;
    public static final int abc_activity_chooser_view_see_all = 2131755017;
    public static final int abc_activitychooserview_choose_application = 2131755018;
    public static final int abc_capital_off = 2131755019;
    public static final int abc_capital_on = 2131755020;
    /**
     * The ten shortcut label fields from here through abc_prepend_shortcut_label are all blank and
     * take the contiguous values 2131755021 to 2131755030.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131755031;
    public static final int abc_searchview_description_clear = 2131755032;
    public static final int abc_searchview_description_query = 2131755033;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131755035;
    public static final int abc_searchview_description_voice = 2131755036;
    public static final int abc_shareactionprovider_share_with = 2131755037;
    public static final int abc_shareactionprovider_share_with_application = 2131755038;
    public static final int abc_toolbar_collapse_description = 2131755039;
    /**
     * After abc_toolbar_collapse_description at 2131755039 the values jump to 2131755200, and the
     * last field follows at 2131755205.
     */
    public static final int search_menu_title = 2131755200;
    public static final int status_bar_notification_info_overflow = 2131755205;

    static {
        // Runs once at class initialization. Because these fields are not compile-time constants,
        // code that reads them sees the values assigned here rather than copies made at compile
        // time.
        abc_action_bar_up_description = 2131755014;
        abc_menu_alt_shortcut_label = 2131755021;
        abc_menu_ctrl_shortcut_label = 2131755022;
        abc_menu_delete_shortcut_label = 2131755023;
        abc_menu_enter_shortcut_label = 2131755024;
        abc_menu_function_shortcut_label = 2131755025;
        abc_menu_meta_shortcut_label = 2131755026;
        abc_menu_shift_shortcut_label = 2131755027;
        abc_menu_space_shortcut_label = 2131755028;
        abc_menu_sym_shortcut_label = 2131755029;
        abc_prepend_shortcut_label = 2131755030;
        abc_searchview_description_search = 2131755034;
    }
}
