/*
 * Tests the scene tab of MainActivity and the two scene screens it opens, against the cloud fake
 * from CloudTest. openSceneTab launches the app through TestSupport, taps the second tab-bar
 * button and waits for rv_scene_list to fill. The tests then find cards by title with sceneCard,
 * or find rows by position, tap views and read what was started or shown. cloud.callsTo counts and
 * inspects the requests the tab sends, and cloud.data() is edited before launch to change what the
 * list receives. PhilipManualEditActivity and MatrixSceneExecuteActivity are also built directly
 * with Robolectric to test their dialogs and styling.
 */
package com.tuya.smart.scene.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.tuya.philip.custom.scene_ui_widget_philip.activity.PhilipManualEditActivity;
import com.tuya.smart.app.CloudTest;
import com.tuya.smart.app.MainActivity;
import com.tuya.smart.app.TestSupport;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.ui.adapter.HomeSceneListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.R;
import unnamed.ServiceManager;

/**
 * A tall 411dp by 1400dp screen makes the RecyclerView lay out enough rows for the position-based
 * lookups and the first ten visible texts.
 */
@Config(qualifiers = "w411dp-h1400dp")
public class SceneTabTest extends CloudTest {

    /**
     * Set by openSceneTab, or directly by the empty-home test.
     */
    private MainActivity mActivity;
    /**
     * Only the rows the RecyclerView has laid out are its children, so lookups by position depend
     * on the screen size set above.
     */
    private RecyclerView mList;

    /**
     * Tab index 1 is the scene tab. The wait for more than one child means the list has loaded,
     * because an empty home shows a single empty-state row instead.
     */
    private void openSceneTab() throws Exception {
        mActivity = TestSupport.launch();
        ((ViewGroup) mActivity.findViewById(com.tuya.smart.app.R.id.tab_bar)).getChildAt(1).performClick();
        mList = mActivity.findViewById(R.id.rv_scene_list);
        TestSupport.waitFor(() -> mList.getChildCount() > 1);
    }

    /**
     * Rows can hold several cards, so each child of each row is searched for a tv_title matching
     * the name. The card itself is returned, not its title view.
     */
    private View sceneCard(String name) {
        for (int i = 0; i < mList.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) mList.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView title = row.getChildAt(j).findViewById(R.id.tv_title);
                // Rows without a tv_title, such as headers and smart rows, are skipped through the
                // null check.
                if (title != null && name.equals(title.getText().toString())) {
                    return row.getChildAt(j);
                }
            }
        }
        // A name that is not found fails the test instead of returning null.
        throw new AssertionError("no card " + name);
    }

    /**
     * Robolectric records the resource a drawable was loaded from, so the tests can compare it
     * with R.drawable ids.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sceneTabShowsTheServicesPageAndItsLifecycleReachesThatPage() throws Exception {
        openSceneTab();
        SceneMainService service = (SceneMainService) ServiceManager.getInstance().getService(SceneMainService.class.getName());
        // The service must hand out the same fragment instance on every call.
        assertSame(service.getFragment(), service.getFragment());
        assertTrue(service.getFragment().isVisible());
        // Opening the tab sends exactly one scene.list request.
        assertEquals(1, cloud.callsTo("scene.list").size());

        ((ViewGroup) mActivity.findViewById(com.tuya.smart.app.R.id.tab_bar)).getChildAt(0).performClick();
        // After switching to tab 0, a visibility change alone must not load the list again, which
        // the idled main looper confirms. Only onResume loads it again.
        service.onVisibilityChanged(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, cloud.callsTo("scene.list").size());
        service.onResume();
        // The reload happens asynchronously, so the test waits until a second request is counted.
        TestSupport.waitFor(() -> cloud.callsTo("scene.list").size() == 2);
    }

    @Test
    public void sceneListShowsTheCardsAndACardTapRunsTheScene() throws Exception {
        openSceneTab();
        // Each card shows its name followed by its device count, in the order of the data. "Add
        // more scenes" comes before the first smart row, "Night Light". Only the first ten texts
        // are compared.
        assertEquals(Arrays.asList("Good Morning", "2 devices", "Movie Time", "1 devices", "Front Door", "1 devices",
                "Leave Home", "0 devices", "Add more scenes", "Night Light"), TestSupport.visibleTexts(mList).subList(0, 10));

        // Tapping a card body runs the scene: an execute request with its scene id goes out, then
        // MatrixSceneExecuteActivity starts with the scene's task names.
        sceneCard("Good Morning").findViewById(R.id.itemLay).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity can
        // still read it below.
        TestSupport.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        assertEquals("sc_morning", cloud.callsTo("scene.execute").get(0).getString("sceneId"));
        Intent running = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MatrixSceneExecuteActivity.class.getName(), running.getComponent().getClassName());
        assertEquals(new ArrayList<>(Arrays.asList("Desk Lamp", "Air Purifier")), running.getStringArrayListExtra("tasks"));
    }

    @Test
    public void lockedRecommendedAndMoreCardsFollowTheirRules() throws Exception {
        openSceneTab();
        View locked = sceneCard("Front Door");
        // A locked card is drawn at 0.6 alpha and its body does not take taps.
        assertEquals(0.6f, locked.getAlpha(), 0.001f);
        assertFalse(locked.findViewById(R.id.itemLay).isClickable());

        View recommended = sceneCard("Leave Home");
        // A recommended card has no more button, and its add button opens the editor without a
        // sceneId.
        assertEquals(View.GONE, recommended.findViewById(R.id.iv_more).getVisibility());
        recommended.findViewById(R.id.iv_recomand_add).performClick();
        Intent add = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(PhilipManualEditActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra("sceneId"));

        // The more button of an ordinary card opens the editor with that card's scene id.
        sceneCard("Movie Time").findViewById(R.id.iv_more).performClick();
        assertEquals("sc_movie", shadowOf(mActivity).getNextStartedActivity().getStringExtra("sceneId"));
    }

    @Test
    public void smartRowsShowTheirTipAndHideTheExtraViews() throws Exception {
        openSceneTab();
        // Position 3 is the first smart row in this data, as the name check confirms.
        View smart = mList.getChildAt(3);
        assertEquals("Night Light", ((TextView) smart.findViewById(R.id.tv_smart_name)).getText().toString());
        assertEquals(View.GONE, smart.findViewById(R.id.extra_view).getVisibility());
        assertEquals(View.GONE, smart.findViewById(R.id.second_extra_view).getVisibility());
        smart.findViewById(R.id.iv_smart_tip).performClick();
        // The adapter keeps the tip popup in the private field mPopupWindow, which is read by
        // reflection. Renaming that field breaks this test.
        java.lang.reflect.Field popupField = HomeSceneListAdapter.class.getDeclaredField("mPopupWindow");
        popupField.setAccessible(true);
        PopupWindow popup = (PopupWindow) popupField.get(mList.getAdapter());
        assertTrue(popup.isShowing());
        // Only a part of the tip text is checked.
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tv_tip)).getText().toString().contains("Sunset"));
    }

    @Test
    public void homeWithoutScenesShowsOneEmptyStateWhoseButtonAddsAScene() throws Exception {
        // The scenes are emptied before launch. openSceneTab is not used here, because it waits
        // for more than one row, which an empty home never shows.
        cloud.data().put("scenes", new JSONArray());
        mActivity = TestSupport.launch();
        ((ViewGroup) mActivity.findViewById(com.tuya.smart.app.R.id.tab_bar)).getChildAt(1).performClick();
        mList = mActivity.findViewById(R.id.rv_scene_list);
        // Exactly one child means the list shows only the empty-state row.
        TestSupport.waitFor(() -> mList.getChildCount() == 1);
        View empty = mList.getChildAt(0);
        assertEquals("No scenes yet", ((TextView) empty.findViewById(R.id.tv_empty_tip)).getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_empty).getVisibility());
        empty.findViewById(R.id.btn_add_scene).performClick();
        assertEquals(PhilipManualEditActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nameRowWritesANameAndRefusesAnEmptyOne() throws Exception {
        // The "name" extra is what the name row and its dialog start from.
        Intent intent = new Intent().putExtra("name", "Movie Time");
        PhilipManualEditActivity editor = Robolectric.buildActivity(PhilipManualEditActivity.class, intent).setup().get();
        TextView name = editor.findViewById(R.id.tv_scene_name);
        editor.findViewById(R.id.rl_scene_name).performClick();
        // Tapping the name row opens an input dialog filled with the current name.
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText field = (EditText) shadowOf(input).getView();
        assertEquals("Movie Time", field.getText().toString());

        field.setText("");
        // With an empty field, the positive button opens a notice dialog, keeps the input dialog
        // open and leaves the shown name unchanged.
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The name can't be empty", shadowOf(notice).getTitle().toString());
        assertTrue(input.isShowing());
        assertEquals("Movie Time", name.getText().toString());

        field.setText("Cinema");
        // With a non-empty field, the same button closes the dialog and writes the new name to the
        // row.
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(input.isShowing());
        assertEquals("Cinema", name.getText().toString());
    }

    @Test
    public void newSceneNameDialogStartsBlank() throws Exception {
        // Without a "name" extra, the row shows a placeholder, and the dialog must start blank
        // instead of containing that placeholder.
        PhilipManualEditActivity editor = Robolectric.buildActivity(PhilipManualEditActivity.class).setup().get();
        assertEquals("Please enter a name", ((TextView) editor.findViewById(R.id.tv_scene_name)).getText().toString());
        editor.findViewById(R.id.rl_scene_name).performClick();
        EditText field = (EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void brandingSwapsTheSceneLayoutsDrawablesAndDialogs() throws Exception {
        openSceneTab();
        // Row 3 must use the on switch drawable and row 4 the off one.
        assertEquals(R.drawable.phi_scene_switch_on, resId(mList.getChildAt(3).findViewById(R.id.iv_smart_switch)));
        assertEquals(R.drawable.phi_scene_switch_off, resId(mList.getChildAt(4).findViewById(R.id.iv_smart_switch)));

        // Tapping this card's body shows an offline notice dialog instead of running the scene.
        sceneCard("Leave Home").findViewById(R.id.itemLay).performClick();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The devices of this scene are offline", shadowOf(notice).getMessage().toString());

        Intent run = new Intent().putExtra("name", "Movie Time").putStringArrayListExtra("tasks", new ArrayList<>(Arrays.asList("Desk Lamp")));
        // The activity is built directly with one task, so the first task row is the one checked.
        ActivityController<MatrixSceneExecuteActivity> controller = Robolectric.buildActivity(MatrixSceneExecuteActivity.class, run).setup();
        MatrixSceneExecuteActivity execute = controller.get();
        RecyclerView rows = execute.findViewById(R.id.rv_execute_tasks);
        ImageView device = rows.getChildAt(0).findViewById(R.id.iv_task_device);
        assertEquals(R.drawable.phi_scene_device_bg, shadowOf(device.getBackground()).getCreatedFromResId());
        assertEquals(0xFF0B5ED7, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_task_name)).getCurrentTextColor());
        // The close button finishes the activity with RESULT_OK.
        execute.findViewById(R.id.iv_close_philip).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(execute).getResultCode());
        assertTrue(execute.isFinishing());

        // A fresh editor hides the color background image and paints its toolbar with the same
        // colour checked above.
        PhilipManualEditActivity editor = Robolectric.buildActivity(PhilipManualEditActivity.class).setup().get();
        assertEquals(View.GONE, editor.findViewById(R.id.iv_style_color_bg).getVisibility());
        assertEquals(0xFF0B5ED7, ((ColorDrawable) editor.findViewById(R.id.toolbar_scene).getBackground()).getColor());
        assertNotNull(editor.findViewById(R.id.tv_scene_name));
    }
}
