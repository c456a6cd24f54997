package imagepicker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for the image picker module the app opens by the route imagepicker_path_main (it is not part of this
 * project): lists the device's pictures (ChooseType 2: videos) from MediaStore in a grid of SpanCount columns,
 * picks up to MaxSelectable, and answers as that picker does: extra_result_selection (Uris),
 * extra_result_selection_path (file paths) and extra_result_apply.
 */
public class ImagePickerActivity extends Activity {

    private final ArrayList<Uri> uris = new ArrayList<>();
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<Integer> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = Math.max(1, getIntent().getIntExtra("MaxSelectable", 1));
        Uri table = getIntent().getIntExtra("ChooseType", 1) == 2
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(table, cursor.getLong(0)));
                paths.add(cursor.getString(1));
            }
            cursor.close();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setText("完成");
        done.setPadding(32, 32, 32, 32);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
            }
        });
        root.addView(done);
        GridView grid = new GridView(this);
        grid.setNumColumns(getIntent().getIntExtra("SpanCount", 4));
        grid.setAdapter(new ArrayAdapter<Uri>(this, 0, uris) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageURI(getItem(position));
                image.setAlpha(picked.contains(position) ? 0.5f : 1f);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (picked.contains(position)) {
                    picked.remove(Integer.valueOf(position));
                } else if (picked.size() < max) {
                    picked.add(position);
                }
                view.setAlpha(picked.contains(position) ? 0.5f : 1f);
                if (max == 1 && !picked.isEmpty()) {
                    answer();
                }
            }
        });
        root.addView(grid);
        setContentView(root);
    }

    private void answer() {
        ArrayList<Uri> selection = new ArrayList<>();
        ArrayList<String> selectionPaths = new ArrayList<>();
        for (int position : picked) {
            selection.add(uris.get(position));
            selectionPaths.add(paths.get(position));
        }
        setResult(selection.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent()
                .putParcelableArrayListExtra("extra_result_selection", selection)
                .putStringArrayListExtra("extra_result_selection_path", selectionPaths)
                .putExtra("extra_result_apply", true));
        finish();
    }
}
