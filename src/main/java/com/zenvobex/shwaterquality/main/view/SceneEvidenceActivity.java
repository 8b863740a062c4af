/*
 * Collects an on-site evidence report made of gallery images shown in a grid plus five required
 * text fields. Each picked image is resolved to a file path in onActivityResult and appended to
 * the paths list that GridAdapter displays. submit checks the fields in order and toasts for the
 * first empty one. When all are filled it shows a progress dialog, then after three seconds a
 * success toast, and closes.
 */
package com.zenvobex.shwaterquality.main.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.main.adapter.GridAdapter;

import java.util.ArrayList;

public class SceneEvidenceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that ties the gallery pick to its result in onActivityResult.
     */
    private static final int IMAGE = 1;
    private TitleBarView titleBv;
    private GridView gridView;
    private GridAdapter gridAdapter;
    /**
     * The same list instance is handed to GridAdapter, so adding a path and calling
     * notifyDataSetChanged is enough to show it.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private Button btnSubmit;
    private EditText tvHappenRiver;
    private EditText tvEventLocation;
    private EditText tvEventType;
    private EditText tvEventDescribe;
    private EditText tvRemark;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_evidence);
        initView();
        initTitleBar();
        preView();
    }

    private void preView() {
        gridAdapter = new GridAdapter(this, paths);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the cell after the last picture adds a new one
                if (position == paths.size()) {
                    selectPicture();
                }
            }
        });
    }

    private void selectPicture() {
        // ACTION_PICK on the external images URI opens the system image chooser; it returns a
        // content Uri, not a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data is used; a cancelled pick leaves paths
        // unchanged.
        if (requestCode == IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // Resolves the content Uri to a file path by querying its MediaStore DATA column and
            // reading the first row.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            paths.add(picturePath);
            gridAdapter.notifyDataSetChanged();
        }

    }

    private void initTitleBar() {
        titleBv.setRightInVisible(true);
        titleBv.setMidderText(getResources().getString(R.string.scene_evidence));
        titleBv.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
    }

    private void initView() {
        titleBv = (TitleBarView) findViewById(R.id.title_bv);
        gridView = (GridView) findViewById(R.id.gridView);
        tvHappenRiver = (EditText) findViewById(R.id.tv_happen_river);
        tvEventLocation = (EditText) findViewById(R.id.tv_event_location);
        tvEventType = (EditText) findViewById(R.id.tv_event_type);
        tvEventDescribe = (EditText) findViewById(R.id.tv_event_describe);
        tvRemark = (EditText) findViewById(R.id.tv_remark);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    private void submit() {
        // Checks stop at the first blank field, so only one toast appears per tap. Text is trimmed
        // first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(tvHappenRiver.getText().toString().trim())) {
            Toast.makeText(this, "请填写发生河道", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvEventLocation.getText().toString().trim())) {
            Toast.makeText(this, "请填写事件位置", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvEventType.getText().toString().trim())) {
            Toast.makeText(this, "请填写事件类型", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvEventDescribe.getText().toString().trim())) {
            Toast.makeText(this, "请填写事件描述", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvRemark.getText().toString().trim())) {
            Toast.makeText(this, "请填写备注", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog("");
            // The Handler is created on the main thread, so the runnable runs there after 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("提交成功");
                    dismissProgressDialog();
                    finish();
                }
            }, 3000);
        }
    }
}
