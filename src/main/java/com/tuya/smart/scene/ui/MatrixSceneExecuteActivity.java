/*
 * Reads the scene name and the task labels from the launching intent and lists one row per label
 * in a vertical RecyclerView. The adapter is an anonymous class that reads the captured label list
 * directly, so the rows follow that list in order and are not updated after onCreate.
 */
package com.tuya.smart.scene.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.R;

/**
 * Shows a manual scene that was just run: its name and a row for each device it acted on.
 */
public class MatrixSceneExecuteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_matrix_execute);
        ((TextView) findViewById(R.id.tv_execute_scene_name)).setText(getIntent().getStringExtra("name"));
        // The launching intent must carry a tasks extra, since getItemCount calls size() on this
        // list; it is final so the anonymous adapter can capture it.
        final List<String> tasks = getIntent().getStringArrayListExtra("tasks");
        RecyclerView list = findViewById(R.id.rv_execute_tasks);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = getLayoutInflater().inflate(R.layout.scene_recycle_item_matrix_excute, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // row, and its views are looked up again on every bind.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageView device = holder.itemView.findViewById(R.id.iv_task_device);
                // Every row gets the same device background; only the task name changes from one
                // position to the next.
                device.setBackgroundResource(R.drawable.scene_device_bg);
                ((TextView) holder.itemView.findViewById(R.id.tv_task_name)).setText(tasks.get(position));
            }

            @Override
            public int getItemCount() {
                // One row per task label, so three labels give three rows.
                return tasks.size();
            }
        });
    }
}
