/*
 * Loads the home's scene list from the network, turns it into typed rows for the scene list
 * adapter, and reacts to taps by running, editing or creating a scene. Loading goes ahead only
 * after resumeRefresh has run, the host has marked the page visible, and the view exists. Both
 * flags start in the blocking state, so nothing loads until both calls arrive. A successful run
 * opens the activity named by the registered scene service, with the scene's name and task names.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.philip.custom.scene_ui_widget_philip.activity.PhilipManualEditActivity;
import com.tuya.philip.custom.scene_ui_widget_philip.adapter.PhilipHomeSceneListAdapter;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.commonutil.CommonUtil;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.ui.widget.ManualMultiItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene tab's page: the home's manual scenes in rows of two cards, then its smart scenes. It
 * refreshes while it is resumed and shown.
 */
public class SceneMainFragment extends Fragment implements ManualMultiItemView.OnManualClickListener,
        PhilipHomeSceneListAdapter.OnAddSceneListener {

    private static final String TAG = "SceneMainFragment";

    private PhilipHomeSceneListAdapter mAdapter;
    /**
     * Starts true, so no request goes out before the host calls resumeRefresh.
     */
    private boolean mPaused = true;
    /**
     * Set only through setUserVisible and false until then.
     */
    private boolean mUserVisible;

    public static SceneMainFragment newInstance() {
        return new SceneMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so the inflated view is cast and returned
        // as the fragment's view.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.scene_fragment_main, container, false);
        // Created with the view; refresh checks it for null, so calls made before the view exists
        // do nothing.
        mAdapter = new PhilipHomeSceneListAdapter(getActivity());
        mAdapter.setOnSceneClickListener(this);
        mAdapter.setAddSceneListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(mAdapter);
        return list;
    }

    /**
     * Clears the pause and loads at once if the page is also shown.
     */
    public void resumeRefresh() {
        mPaused = false;
        refresh();
    }

    /**
     * Only blocks future loads; a request already sent still updates the adapter when it returns.
     */
    public void pauseRefresh() {
        mPaused = true;
    }

    /**
     * Each call, true or false, tries a refresh; with false, refresh returns early.
     */
    public void setUserVisible(boolean userVisible) {
        mUserVisible = userVisible;
        refresh();
    }

    private void refresh() {
        // Three gates, in any order: resumed, shown to the user, and the view created.
        if (mPaused || !mUserVisible || mAdapter == null) {
            return;
        }
        // Sends scene.list with no parameters; the anonymous TypeReference keeps the generic
        // List<SmartSceneBean> type for parsing the reply.
        TuyaSmartNetWork.request("scene.list", null, new TypeReference<List<SmartSceneBean>>() {
        }.getType(), new ITuyaResultCallback<List<SmartSceneBean>>() {
            @Override
            public void onSuccess(List<SmartSceneBean> scenes) {
                // Replaces all of the adapter's rows with the rebuilt list.
                mAdapter.setData(buildRows(scenes));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors are only logged; the list keeps its last rows.
                L.e(TAG, errorCode + " " + errorMessage);
            }
        });
    }

    /**
     * Manual rows (or their empty state) and the add-more entry, then smart rows (or theirs); a
     * home without scenes gets the one empty state.
     */
    private List<SmartSceneBeanWrapper> buildRows(List<SmartSceneBean> scenes) {
        List<SmartSceneBean> manual = new ArrayList<>();
        List<SmartSceneBean> smart = new ArrayList<>();
        // Splits by isManual and keeps the server's order within each group.
        for (SmartSceneBean scene : scenes) {
            (scene.isManual() ? manual : smart).add(scene);
        }
        List<SmartSceneBeanWrapper> rows = new ArrayList<>();
        // No scenes at all gives one combined empty row and nothing else, not the two section
        // empty rows.
        if (scenes.isEmpty()) {
            rows.add(emptyRow(32, R.string.scene_empty, R.drawable.scene_empty_manual));
            return rows;
        }
        if (manual.isEmpty()) {
            rows.add(emptyRow(32, R.string.scene_manual_empty, R.drawable.scene_empty_manual));
        } else {
            // Two manual scenes per row, rounded up: 5 scenes give (5 + 1) / 2 = 3 rows holding 2,
            // 2 and 1.
            int rowCount = (manual.size() + 1) / 2;
            for (int i = 0; i < rowCount; i++) {
                // Manual rows use base 1, so 3 rows get types 1, 2 and 3, two rows get 1 and 3,
                // and a single row gets 1.
                SmartSceneBeanWrapper row = new SmartSceneBeanWrapper(rowType(1, i, rowCount));
                // The end index is clamped to the list size, so the last row of an odd count takes
                // one scene.
                row.getManualSceneBeans().addAll(manual.subList(2 * i, Math.min(2 * i + 2, manual.size())));
                rows.add(row);
            }
            // This row follows the manual rows only when at least one manual scene exists.
            rows.add(new SmartSceneBeanWrapper(64));
        }
        // A home with only manual scenes gets the smart empty row after the manual rows.
        if (smart.isEmpty()) {
            rows.add(emptyRow(33, R.string.scene_smart_empty, R.drawable.scene_empty_smart));
        }
        // Each smart scene is its own row; three scenes get types 16, 17 and 18, and a lone scene
        // gets 16.
        for (int i = 0; i < smart.size(); i++) {
            SmartSceneBeanWrapper row = new SmartSceneBeanWrapper(rowType(16, i, smart.size()));
            row.setSmartSceneBean(smart.get(i));
            rows.add(row);
        }
        return rows;
    }

    /**
     * The first row of a section takes the base type, the last base + 2, the others base + 1.
     */
    private static int rowType(int base, int index, int count) {
        // The first check wins, so a one-row section (index 0, count 1) gets the base type, never
        // base + 2.
        return index == 0 ? base : (index == count - 1 ? base + 2 : base + 1);
    }

    /**
     * Resolves the tip text from its string id; the image stays a resource id.
     */
    private SmartSceneBeanWrapper emptyRow(int type, int tipId, int imageId) {
        SmartSceneBeanWrapper row = new SmartSceneBeanWrapper(type);
        row.setEmpty(getString(tipId), imageId);
        return row;
    }

    /**
     * Runs the scene and shows it running; a scene without a device can't run.
     */
    @Override
    public void onItemClick(final SmartSceneBean bean, int position) {
        // A scene with zero devices shows a dialog and never calls the execute API.
        if (bean.getDeviceNum() == 0) {
            CommonUtil.showConfirmDialog(getActivity(), getString(R.string.scene_no_device_title),
                    getString(R.string.scene_no_device), null);
            return;
        }
        // The execute request carries only the scene's id.
        JSONObject params = new JSONObject();
        params.put("sceneId", bean.getId());
        TuyaSmartNetWork.request("scene.execute", params, Boolean.class, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The screen that shows the running scene comes from the registered
                // SceneMainService implementation, looked up by its class name.
                SceneMainService service = (SceneMainService) ServiceManager.getInstance().getService(SceneMainService.class.getName());
                ArrayList<String> tasks = new ArrayList<>();
                // Collects each action's entity name to list on that screen.
                for (SceneTask task : bean.getActions()) {
                    tasks.add(task.getEntityName());
                }
                // Opens the service's activity by class name within this app's package and passes
                // the scene's name and task names under the keys "name" and "tasks".
                Intent intent = new Intent().setClassName(getActivity(), service.getTargetActivityName());
                intent.putExtra("name", bean.getName());
                intent.putStringArrayListExtra("tasks", tasks);
                startActivity(intent);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Failures are only logged; no message is shown.
                L.e(TAG, errorCode + " " + errorMessage);
            }
        });
    }

    @Override
    public void onMoreClick(SmartSceneBean bean, int position) {
        // Editing an existing scene passes both its id and its name.
        Intent intent = new Intent(getActivity(), PhilipManualEditActivity.class);
        intent.putExtra("sceneId", bean.getId());
        intent.putExtra("name", bean.getName());
        startActivity(intent);
    }

    /**
     * Adds a recommended scene: a new scene that starts from the recommendation's name.
     */
    @Override
    public void onAddClick(SmartSceneBean bean, int position) {
        // Passes the name but no sceneId, unlike onMoreClick.
        startActivity(new Intent(getActivity(), PhilipManualEditActivity.class).putExtra("name", bean.getName()));
    }

    @Override
    public void onAddScene() {
        // Opens the editor with no extras at all.
        startActivity(new Intent(getActivity(), PhilipManualEditActivity.class));
    }
}
