/*
 * Compares a sample of constants in Drawables and Layouts with fixed integer values, so a changed
 * id in either table fails the test.
 */
package app.resources;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The resource-id tables hold the values their comments give, inline and from the static blocks alike. */
public class ResourceTablesTest {

    @Test
    public void tablesHoldTheirCommentedValues() {
        // Drawable ids are sampled from across the table rather than checked one by one, and the
        // first mismatch stops the test.
        assertEquals(2131165190, Drawables.abc_ab_share_pack_mtrl_alpha);
        assertEquals(2131165191, Drawables.abc_action_bar_item_background_material);
        assertEquals(2131165194, Drawables.abc_btn_check_material_anim);
        assertEquals(2131165275, Drawables.abc_vector_test);
        assertEquals(2131165289, Drawables.btn_radio_on_to_off_mtrl_animation);
        assertEquals(2131165368, Drawables.notify_panel_notification_icon_bg);
        assertEquals(2131165378, Drawables.tooltip_frame_light);
        // Layout ids come from a separate range and are checked the same way.
        assertEquals(2131492864, Layouts.abc_action_bar_title_item);
        assertEquals(2131492891, Layouts.abc_tooltip);
        assertEquals(2131492902, Layouts.custom_dialog);
        assertEquals(2131492985, Layouts.support_simple_spinner_dropdown_item);
    }
}
