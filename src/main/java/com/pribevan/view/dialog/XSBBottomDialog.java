/*
 * Shows a list of items in a dialog pinned to the bottom of the window, with a cancel text that
 * closes it. onCreate inflates the layout and runs initView, which wires the cancel view, calls
 * the initOtherView hook, fills the RecyclerView if isInitRecyclerView allows it, and then sizes
 * the window. Subclasses change the layout ids, the hooks and the window sizing. Data, layout
 * manager and adapter are applied in onCreate, so they must be set before the dialog is first
 * shown. A click on an item goes to an OnItemClickListener together with the dialog.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XSBBottomDialog<T> extends AppCompatDialog implements View.OnClickListener {
    public XSBBottomDialog setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    private RecyclerView.LayoutManager layoutManager;

    public XSBBottomDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public int getLayoutId() {
        return R.layout.xsb_view_dialog_bottom_layout;
    }

    public int getItemLayoutId() {
        return R.layout.xsb_view_dialog_item_one;
    }


    public XSBBottomDialog(Context context) {
        this(context, R.style.xsb_view_dialog_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        // Touching outside the dialog closes it.
        setCanceledOnTouchOutside(true);
    }

    public void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(this);
            loadAnim(tv_cancel, R.anim.xsb_view_bottom_canceltext_enter);
        }
        // Runs before initWindow so a subclass can compute the values its window sizing needs.
        initOtherView();
        if (isInitRecyclerView()) {
            initRecyclerView((RecyclerView) findViewById(R.id.rlv_content), data, true);
        }

        initWindow(getWindow());
    }

    public void initRecyclerView(RecyclerView rv, List<T> data, boolean isAnimation) {
        if (rv != null) {
            // A layout manager or adapter that was set explicitly wins; otherwise defaults are
            // built, the adapter from the list passed in.
            rv.setLayoutManager(layoutManager == null ? getLayoutManager() : layoutManager);
            rv.setAdapter(adapter == null ? getAdapter(data) : adapter);
            if (isAnimation) {
                loadAnim(rv, R.anim.xsb_view_bottom_content_enter);
            }
        }
    }

    public void loadAnim(View view, @AnimRes int animRes) {
        if (view == null)
            return;
        Animation anim = AnimationUtils.loadAnimation(getContext(), animRes);
        // The animation is attached to the view and started at once, so it plays as the view first
        // draws.
        view.setAnimation(anim);
        anim.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tv_cancel != null) {
            tv_cancel.clearAnimation();
        }
    }

    public void initWindow(Window window) {
        if (window == null)
            return;
        // The window is pinned to the bottom, takes the full width and wraps the height of its
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    private BaseRecyclerAdapter<T, BaseRecycleViewHolder> adapter;

    public XSBBottomDialog setAdapter(BaseRecyclerAdapter<T, BaseRecycleViewHolder> adapter) {
        this.adapter = adapter;
        return this;
    }

    public List<T> getData() {
        return data;
    }

    private BaseRecyclerAdapter<T, BaseRecycleViewHolder> getAdapter(List<T> data) {
        return new BaseRecyclerAdapter<T, BaseRecycleViewHolder>(data, getItemLayoutId()) {
            @Override
            protected void setViewData(@NonNull BaseRecycleViewHolder holder, T item, int position) {
                initItem(holder, item, position);
            }
        };
    }

    public void initItem(@NonNull BaseRecycleViewHolder holder, T item, int position) {
        View line = holder.getView(R.id.view_line);
        // The divider is hidden on the first row only, so lines appear between items and not above
        // the list.
        line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Only String items get text here; other item types need an override of initItem.
        if (item instanceof String) {
            holder.setText(R.id.rtv_item, (String) item);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking an item does not dismiss; the listener receives the dialog so it can.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, item, position, XSBBottomDialog.this);
                }
            }
        });
    }

    private TextView tv_cancel;

    @Override
    public void onClick(View v) {
        // In this class only the cancel view registers this listener, so any click routed here
        // closes the dialog.
        dismiss();
    }

    public TextView getTv_cancel() {
        return tv_cancel;
    }

    public static <T> XSBBottomDialog<T> createDialog(Context context, OnItemClickListener<T> onItemClickListener, T... data) {
        XSBBottomDialog<T> bottomDialog = new XSBBottomDialog(context);
        // The varargs array becomes the backing list that the default adapter is built from.
        bottomDialog.setData(Arrays.asList(data));
        bottomDialog.setOnItemClickListener(onItemClickListener);
        return bottomDialog;
    }

    public static <T> XSBBottomDialog<T> show(Context content, OnItemClickListener<T> onItemClickListener, T... data) {
        XSBBottomDialog bottomDialog = createDialog(content, onItemClickListener, data);
        bottomDialog.show();
        return bottomDialog;
    }

    public XSBBottomDialog addItem(T item) {
        return addItem(item, -1);
    }

    public XSBBottomDialog addItem(T item, int index) {
        // An item is added only when an adapter was supplied through setAdapter; a null item is
        // ignored.
        if (item == null || adapter == null)
            return this;
        if (data == null)
            data = new ArrayList<>();
        // An index of -1 appends; any other index inserts there and shifts later items.
        if (index == -1)
            data.add(item);
        else
            data.add(index, item);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * 设置数据源,必须设置
     */
    public XSBBottomDialog setData(List<T> data) {
        this.data = data;
        return this;
    }

    protected List<T> data;


    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener<T> onItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T t, int position, XSBBottomDialog Dialog);
    }

    /**
     * 子类重写
     */
    public void initOtherView() {

    }

    /**
     * Subclasses that lay out their own content return false so rlv_content is never looked up.
     */
    public boolean isInitRecyclerView() {
        return true;
    }
}
