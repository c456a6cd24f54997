/*
 * Helpers for the mine screen: a grid ItemDecoration that spreads leftover width evenly, a routine
 * that sets a LoadingView's error text, image and reload button from an error code, a 20-item
 * count check, and a diff of the fragment's layout config that decides whether the layout must be
 * rebuilt. They keep no state; updateLayoutWithDiff reads and writes fields of the MineFragment
 * passed in.
 */
package com.pribevan.xsb_mine.utils;

import android.graphics.Rect;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetworkUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_mine.response.MineFragmentResponse;

import java.util.Collection;

/**
 * UI工具
 *
 */

public class MineUiUtils {

    /**
     * 创建网格间距装饰器
     *
     * @param parentWidth RecyclerView的宽度
     * @param imgWidth    子视图背景图宽度
     * @param spanCount   网格列数
     * @param top         上间距
     * @param bottom      下间距
     * @param includeEdge 是否包含边缘
     * @return ItemDecoration
     */
    public static RecyclerView.ItemDecoration createGridSpacingDecoration(int parentWidth, int imgWidth, final int spanCount, final int top, final int bottom, final boolean includeEdge) {
        // The width left after spanCount images is split into spanCount + 1 gaps: width 1080,
        // image 300 and 3 columns give (1080 - 900) / 4 = 45, with integer division dropping any
        // remainder.
        final int spacing = (parentWidth - spanCount * imgWidth) / (spanCount + 1);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();

                for (int i = 0; i < spanCount; i++) {
                    if (lp.getSpanIndex() == i) {
                        // Column i takes spacing*(n-i)/n on the left and spacing*(i+1)/n on the
                        // right, so each cell reserves the same total and one column's right plus
                        // the next column's left equals spacing; with 45 and 3 columns this is
                        // (45,15), (30,30), (15,45).
                        int left = spacing * (spanCount - i) / spanCount;
                        int right = spacing * (i + 1) / spanCount;
                        int start, end;

                        // Without edges the outer columns move their whole share inward, giving
                        // (0,60), (30,30), (60,0) in the example: edges get 0, inner gaps 90, and
                        // every cell still reserves 60 so the columns stay equal width.
                        if (!includeEdge) {
                            if (i == 0) {
                                start = 0;
                                end = left + right;
                            }
                            else if (i == spanCount - 1) {
                                start = left + right;
                                end = 0;
                            }
                            else {
                                start = left;
                                end = right;
                            }
                        }
                        else {
                            start = left;
                            end = right;
                        }

                        // Top and bottom apply to every cell, so adjacent rows are separated by
                        // bottom plus top.
                        outRect.set(start, top, end, bottom);
                        break;
                    }
                }
            }
        };
    }

    /**
     * 加载状态
     */
    public static void showLoadingState(LoadingView loadingView, int errorCode, int defaultPage, String msg, String reloadBtnText, LoadingView.LoadingListener listener) {
        if (loadingView == null) {
            return;
        }

        // Code 0 keeps the caller's message, image and button text. Any nonzero code forces the
        // reload text so the reload button shows; the message and image are replaced only when
        // there is no network, or for 10300 and the listed string resource ids, which are compared
        // directly with the code, and stay as passed otherwise.
        if (errorCode != 0) {
            if (!NetworkUtils.isNetworkAvailable(loadingView.getContext())) {
                msg = XSBCoreApplication.getInstance().getString(R.string.xsb_core_net_noNet);
                defaultPage = R.mipmap.defaultpage_network;
            }
            else if (errorCode == 10300 || errorCode == R.string.xsb_core_net_socket || errorCode == R.string.xsb_core_net_timeOut || errorCode == R.string.xsb_core_net_Unknown) {
                msg = XSBCoreApplication.getInstance().getString(R.string.xsb_core_net_timeOut);
                defaultPage = R.mipmap.defaultpage_load;
            }

            reloadBtnText = "重新加载";
        }

        // A null or empty reload text hides the reload button.
        boolean needReload = !TextUtils.isEmpty(reloadBtnText);

        // 出错了首先显示出来loadingView
        CommonUtils.setViewVisibility(loadingView, View.VISIBLE);
        loadingView.setListener(listener);
        loadingView.setReloadText(reloadBtnText).stopLoadingError(defaultPage, msg, needReload);
    }

    /**
     * 判断数据条数是否达到20条
     *
     * @return boolean
     */
    public static boolean hasEnoughItems(Collection itemCollection) {
        return itemCollection != null && itemCollection.size() >= 20;
    }

    /**
     * Only ever sets fragment.changeLayout to true, never back to false. With at least two config
     * groups in the current response, the item lists at index 1 of old and new are diffed;
     * otherwise the flag is set at once.
     */
    public static void updateLayoutWithDiff(final MineFragment fragment, final MineFragmentResponse newResponse) {
        if (fragment.response != null && fragment.response.config_json != null && fragment.response.config_json.size() > 1) {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return fragment.response.config_json.get(1).size();
                }

                @Override
                public int getNewListSize() {
                    // A missing new response or group 1 counts as an empty list, so every old item
                    // reports as removed and the flag is set.
                    if (newResponse == null) {
                        return 0;
                    }
                    else if (newResponse.config_json == null || newResponse.config_json.size() < 2 || newResponse.config_json.get(1) == null) {
                        return 0;
                    }
                    return newResponse.config_json.get(1).size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    MineFragmentLayoutBean oldItem = fragment.response.config_json.get(1).get(oldItemPosition);
                    MineFragmentLayoutBean newItem = newResponse.config_json.get(1).get(newItemPosition);
                    // Items match by name and compare by equals, so a renamed item reads as
                    // removal plus insertion, and a changed field under the same name as a change.
                    return TextUtils.equals(oldItem.name, newItem.name);
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    MineFragmentLayoutBean oldItem = fragment.response.config_json.get(1).get(oldItemPosition);
                    MineFragmentLayoutBean newItem = newResponse.config_json.get(1).get(newItemPosition);
                    return oldItem.equals(newItem);
                }
            }).dispatchUpdatesTo(new ListUpdateCallback() {

                // No adapter is updated; any insert, removal, move or change just marks the layout
                // as changed, and identical lists trigger none of these.
                @Override
                public void onInserted(int position, int count) {
                    LogUtils.logCallback("----------onInserted----------->");
                    fragment.changeLayout = true;
                }

                @Override
                public void onRemoved(int position, int count) {
                    LogUtils.logCallback("----------onRemoved----------->");
                    fragment.changeLayout = true;
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    LogUtils.logCallback("----------onMoved----------->");
                    fragment.changeLayout = true;
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    LogUtils.logCallback("----------onChanged----------->");
                    fragment.changeLayout = true;
                }
            });
        }
        else {
            fragment.changeLayout = true;
        }
    }
}
