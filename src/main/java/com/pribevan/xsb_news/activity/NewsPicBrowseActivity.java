/*
 * Full-screen viewer for a set of image URLs passed as one joined string. initView reads that
 * string and the clicked URL from the intent, strips the header markers and splits the string into
 * pages. It then installs a pager adapter that loads each image and opens on the clicked one. Each
 * page the user lands on and each image saved are added to two lists that are put into the
 * RESULT_OK intent. Closing the title finishes the activity instead of hiding the bar.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.view.View;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片大图浏览
 */

public class NewsPicBrowseActivity extends NewsDetailPhotoActivity<NewsDetailPresenter> {
    public static final String checkedListKey = "checkedList";
    public static final String savedListKey = "savedList";
    private String allImg;
    private String pos;
    ArrayList<String> checkedList; // 已经选中的列表
    ArrayList<String> savedList; // 已经成功保存的列表
    List<String> data;


    @Override
    public void initView(NewsDetailPresenter presenter) {
        checkedList = new ArrayList<>();
        savedList = new ArrayList<>();
        // isisNewsPhotoStatusDark always returns false here, so the dark status style is off.
        isNewsPhotoStatusDark = isisNewsPhotoStatusDark();
        StatusBarUtils.setScreenFull(this, true);
        initIntent();

        if (allImg != null) {
            // Removes every "HEADER:" marker and splits on "@:@", e.g. "HEADER:a.jpg@:@b.jpg"
            // yields the pages a.jpg and b.jpg.
            allImg = allImg.replaceAll("HEADER:", "");
            data = Arrays.asList(allImg.split("@:@"));

            // 给photoview设置adapter
            if (mvp_photo != null) mvp_photo.setAdapter(new BasePagerAdapter(data, R.layout.news_item_news_detail_photo) {
                @Override
                protected void initViewData(View convertView, Object entity, int position) {
                    bindImageView(convertView, (String) entity, position);
                }

                protected void bindImageView(View convertView, String entity, int position) {
                    // Because isisNewsPhotoStatusDark returns false, every page gets the image
                    // background colour.
                    if (!isisNewsPhotoStatusDark())
                        convertView.setBackgroundColor(NewsPicBrowseActivity.this.getResources().getColor(R.color.color_img_bg_line));
                    initAdapterImageView(convertView, entity);
                }
            });
            // The page count comes from the split list so the indicator matches the adapter.
            addOnPageChangeListener(null, data.size());
            // 设置拖拽监听
            setOnDragListener();
            // indexOf gives -1 when pos is null or not among the URLs.
            if (mvp_photo != null) mvp_photo.setCurrentItem(data.indexOf(pos));// 跳转到点击的图片位置

            Intent intent = new Intent();
            intent.putStringArrayListExtra(checkedListKey, checkedList);
            intent.putStringArrayListExtra(savedListKey, savedList);
            // The result is set up front, so whichever way the activity closes it returns
            // RESULT_OK with both lists.
            setResult(RESULT_OK, intent);
        }


    }

    /**
     * 获取当前显示的图片路径
     */
    @Override
    public String getCurrentSavePath() {
        if (mvp_photo == null) return null;
        BasePagerAdapter adapter = (BasePagerAdapter) mvp_photo.getAdapter();
        // The cast assumes the BasePagerAdapter installed in initView; its data list holds the URL
        // strings.
        return (String) adapter.getData().get(mvp_photo.getCurrentItem());
    }

    /**
     * 页面监听改变
     */
    @Override
    public void onPageSelected(int position) {
        // The bounds check guards against positions outside data; revisiting a page adds its URL
        // again, so the list may hold duplicates.
        if (position >= 0 && position < ViewUtils.getSize(data))
            checkedList.add(data.get(position));// 记录选中列表
    }

    private void initIntent() {
        allImg = JumpUtils.getString("STRING_ARRAY_KEY", getIntent());
        pos = JumpUtils.getString("STRING_KEY", getIntent());
        // The white title background must be set before initTitleAndBottom builds the bars.
        colorTitleBg = getResources().getColor(R.color.white);
        initTitleAndBottom(1f);
    }


    /**
     * 需将dismis的动作改为返回上一个activity
     */
    @Override
    public void disMissTitle() {
        // Finishing here makes a drag-dismiss or title dismiss return to the previous screen.
        finish();
    }

    @Override
    public void hasSaved(String imgUrl) {
        savedList.add(imgUrl);// 记录保存成功的列表
    }

    @Override
    public boolean isUploadReadTime() {
        return false;
    }

    @Override
    public boolean isisNewsPhotoStatusDark() {
        // Always false, so initView and bindImageView take the light-background path.
        return false;
    }
}
