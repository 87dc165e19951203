/*
 * Integer ids for view id resources, one constant per name. As static final int constants they are
 * inlined at compile time into code that uses them, so a changed value only takes effect once that
 * code is recompiled. Values grow with the names in sorted string order.
 */
package app.resids;

public abstract class IdIds {
    public static final int accessibility_action_clickable_span = 2131230733;
    /**
     * The 32 accessibility_custom_action ids follow the string order of their suffixes, not
     * numeric order: _0 is 2131230734, _1 is 2131230735, then _10 is 2131230736, and _2 comes only
     * after _19, at 2131230746. Adding an index n to the _0 value therefore gives the right id
     * only for n = 0 and n = 1, so any lookup by number has to go through the named constants.
     */
    public static final int accessibility_custom_action_0 = 2131230734;
    public static final int accessibility_custom_action_1 = 2131230735;
    public static final int accessibility_custom_action_10 = 2131230736;
    public static final int accessibility_custom_action_11 = 2131230737;
    public static final int accessibility_custom_action_12 = 2131230738;
    public static final int accessibility_custom_action_13 = 2131230739;
    public static final int accessibility_custom_action_14 = 2131230740;
    public static final int accessibility_custom_action_15 = 2131230741;
    public static final int accessibility_custom_action_16 = 2131230742;
    public static final int accessibility_custom_action_17 = 2131230743;
    public static final int accessibility_custom_action_18 = 2131230744;
    public static final int accessibility_custom_action_19 = 2131230745;
    public static final int accessibility_custom_action_2 = 2131230746;
    public static final int accessibility_custom_action_20 = 2131230747;
    public static final int accessibility_custom_action_21 = 2131230748;
    public static final int accessibility_custom_action_22 = 2131230749;
    public static final int accessibility_custom_action_23 = 2131230750;
    public static final int accessibility_custom_action_24 = 2131230751;
    public static final int accessibility_custom_action_25 = 2131230752;
    public static final int accessibility_custom_action_26 = 2131230753;
    public static final int accessibility_custom_action_27 = 2131230754;
    public static final int accessibility_custom_action_28 = 2131230755;
    public static final int accessibility_custom_action_29 = 2131230756;
    public static final int accessibility_custom_action_3 = 2131230757;
    public static final int accessibility_custom_action_30 = 2131230758;
    public static final int accessibility_custom_action_31 = 2131230759;
    public static final int accessibility_custom_action_4 = 2131230760;
    public static final int accessibility_custom_action_5 = 2131230761;
    public static final int accessibility_custom_action_6 = 2131230762;
    public static final int accessibility_custom_action_7 = 2131230763;
    public static final int accessibility_custom_action_8 = 2131230764;
    public static final int accessibility_custom_action_9 = 2131230765;
    /**
     * The action_ ids skip values (2131230774, 2131230776, 2131230777, then 2131230783), so
     * neighbouring names are not always one apart.
     */
    public static final int action_container = 2131230774;
    public static final int action_divider = 2131230776;
    public static final int action_image = 2131230777;
    public static final int action_text = 2131230783;
    public static final int actions = 2131230784;
    public static final int async = 2131230812;
    public static final int blocking = 2131230828;
    public static final int chronometer = 2131230870;
    public static final int dialog_button = 2131230907;
    public static final int forever = 2131230955;
    public static final int icon = 2131230974;
    public static final int icon_group = 2131230975;
    public static final int info = 2131230989;
    public static final int italic = 2131230993;
    /**
     * line1 and line3 hold adjacent values, so the gap in the names is not mirrored in the
     * numbers.
     */
    public static final int line1 = 2131231009;
    public static final int line3 = 2131231010;
    public static final int normal = 2131231045;
    public static final int notification_background = 2131231046;
    public static final int notification_main_column = 2131231047;
    public static final int notification_main_column_container = 2131231048;
    public static final int right_icon = 2131231124;
    public static final int right_side = 2131231125;
    /**
     * The tag_ ids run without gaps from 2131231198 to 2131231205, eight values in name order.
     */
    public static final int tag_accessibility_actions = 2131231198;
    public static final int tag_accessibility_clickable_spans = 2131231199;
    public static final int tag_accessibility_heading = 2131231200;
    public static final int tag_accessibility_pane_title = 2131231201;
    public static final int tag_screen_reader_focusable = 2131231202;
    public static final int tag_transition_group = 2131231203;
    public static final int tag_unhandled_key_event_manager = 2131231204;
    public static final int tag_unhandled_key_listeners = 2131231205;
    public static final int text = 2131231209;
    public static final int text2 = 2131231210;
    public static final int time = 2131231221;
    public static final int title = 2131231222;
}
