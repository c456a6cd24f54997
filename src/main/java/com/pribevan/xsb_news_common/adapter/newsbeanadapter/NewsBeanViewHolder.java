/*
 * Base holder for news list rows: it reads the screen width and spacing dimensions once per
 * holder, then sizes images from its own view type and the bound bean. displayImg calls setWidth,
 * which takes the width from getWidth and the height as that width times getAspect, and then loads
 * the url through GlideAppUtils. getAspect prefers the bean's own height-to-width proportion and
 * otherwise picks a fraction resource by view type, which subclasses can redirect by overriding
 * getAspectType. Both bindData overloads do nothing here, so each subclass overrides the one for
 * its row kind.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public abstract class NewsBeanViewHolder extends BaseRecycleViewHolder {
    protected final float itemPadding;
    protected final float picSpace;
    protected final float screenWidth;
    protected Resources resources;
    protected final float news_item_Horizontal_pic_space;
    private boolean isNeedTitleMaxLine;//是否按类型限制标题最大行数
    public boolean forceNoShowDiFangHao;//强制不显示地方号icon

    public void setForceNoShowDiFangHao(boolean forceNoShowDiFangHao) {
        this.forceNoShowDiFangHao = forceNoShowDiFangHao;
    }

    public NewsBeanViewHolder(View itemView,int viewType) {
        super(itemView,viewType);
        Context context = itemView.getContext();
        screenWidth = ScreenUtils2.getScreenWidth(context);
        picSpace = context.getResources().getDimension(R.dimen.news_item_pic_space);
        itemPadding = context.getResources().getDimension(R.dimen.new_news_img_item_space);
        // Rounded to whole pixels, unlike the other spacing values, which stay as float
        // dimensions.
        news_item_Horizontal_pic_space = context.getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        resources = context.getResources();
        // Read once per holder; getMaxLine uses it to decide whether horizontal rows get a single
        // title line.
        isNeedTitleMaxLine = resources.getBoolean(R.bool.isNeedTitleMaxLine);
    }
    public void bindData(int position, NewsBean newsBean){}
    public void bindData(int position, NewsCommentBean commentBean){}

    void displayImg(final NewsBean newsBean,ImageView ivImage, String url) {
        displayImg(newsBean,ivImage,url,true);
    }

    /**
     * With autoSetSize false the view keeps its current size and only the image is loaded; a null
     * view is ignored entirely.
     */
    void displayImg(final NewsBean newsBean,ImageView ivImage, String url,boolean autoSetSize) {
        if (ivImage == null) {
            return;
        }
        if (autoSetSize) {
            setWidth(ivImage, newsBean);
        }
        GlideAppUtils.disPlay(ivImage.getContext(), url, ivImage);
    }

    /**
     * The view must already have layout params. Example: width 333 and aspect 0.75 give height
     * (int)(0.75 * 333) = 249. For view types getWidth does not list, both width and height become
     * 0.
     */
    protected void setWidth(View ivImage,final NewsBean newsBean) {
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        layoutParams.width = getWidth(getItemViewType());
        layoutParams.height = (int) (getAspect(newsBean) * layoutParams.width);
        ivImage.setLayoutParams(layoutParams);
    }

    /**
     * Applies the computed size to the container, while the image view keeps its own layout
     * params; a null image view skips both sizing and loading.
     */
    void displayImg(final NewsBean newsBean,ViewGroup containerView, ImageView ivImage, String url) {
        if (ivImage == null) {
            return;
        }
        setWidth(containerView, newsBean);
        GlideAppUtils.disPlay(ivImage.getContext(), url, ivImage);
    }

    /**
     * Returns its argument unchanged by default; an override lets a subclass use another layout
     * type's ratio without changing its own view type.
     */
    public int getAspectType(int aspectType) {
        return aspectType;
    }

    protected float getAspect(final NewsBean newsBean) {
        float v = newsBean.getHeightWidthProportion(newsBean.customImgWidth, newsBean.customImgHeight);
        // Any value other than -1 is taken as the bean's own height-to-width ratio and wins over
        // the per-type resource.
        if (v != -1) {
            return v;
        }
        int aspectType = getAspectType(getItemViewType());
        int num = 0;
        if (aspectType == NewsBeanListAdapter.news_activity) {
            num = R.fraction.news_list_one_Activity_ratio;
        } else if (aspectType == NewsBeanListAdapter.singleVideo || aspectType == NewsBeanListAdapter.singleLive) {
            num = R.fraction.news_list_one_big_pic_ratio;
        } else if (aspectType == NewsBeanListAdapter.singleTopicPic) {
            num = R.fraction.news_list_one_Topic_ratio;
        } else if (aspectType == NewsBeanListAdapter.singlePic || aspectType == NewsBeanListAdapter.singlePic_leftPic) {
            num = R.fraction.news_list_one_pic_ratio;
        } else if (aspectType == NewsBeanListAdapter.twoPic) {
            num = R.fraction.news_list_two_pic_ratio;
        } else if (aspectType == NewsBeanListAdapter.threePic) {
            num = R.fraction.news_list_three_pic_ratio;
        } else if (aspectType == NewsBeanListAdapter.horizontalLayout) {
            num = R.fraction.news_list_horizontal_ratio;
        } else if (aspectType == NewsBeanListAdapter.horizontalLayout_more_item) {
            num = R.fraction.news_horizontal_more_item;
        } else if (aspectType == NewsBeanListAdapter.singleVideoAlbum) {
            num = R.fraction.news_list_one_VideoAlbum_ratio;
        } else if (aspectType == NewsBeanListAdapter.news_video_list_layout){
            num = R.fraction.news_video_list_ratio;
        } else if (aspectType == NewsBeanListAdapter.news_banner_layout){
            num = R.fraction.news_banner_item_ratio;
        } else if (aspectType == NewsBeanListAdapter.singleBigPic){
            num = R.fraction.news_single_pic_big_ratio;
        }
        // With base and pbase both 1, getFraction returns the raw fraction; types without an entry
        // keep 1, giving a square image.
        float fraction = 1;
        if (num != 0) {
            fraction = resources.getFraction(num, 1, 1);
        }
        return fraction;
    }

    /**
     * The (int) cast applies to the difference before the integer division. For singlePic with
     * screenWidth 1080, picSpace 10 and itemPadding 30: (int)(1080 - 20 - 60) / 3 = 333, the same
     * column width as threePic. Full-width types take screenWidth minus both paddings, and
     * unlisted types return 0.
     */
    protected int getWidth(int itemViewType) {
        int width = 0;
        if (itemViewType == NewsBeanListAdapter.singlePic || itemViewType == NewsBeanListAdapter.singlePic_leftPic) {
            width = (int) (screenWidth - 2 * picSpace - itemPadding * 2) / 3;
        } else if (itemViewType == NewsBeanListAdapter.twoPic) {
            width = (int) (screenWidth - picSpace - itemPadding * 2) / 2;
        } else if (itemViewType == NewsBeanListAdapter.threePic) {
            width = (int) (screenWidth - 2 * picSpace - itemPadding * 2) / 3;
        } else if (itemViewType == NewsBeanListAdapter.news_activity) {
            width = (int) (screenWidth - itemPadding * 2);
        } else if (itemViewType == NewsBeanListAdapter.singleLive) {
            width = (int) (screenWidth - itemPadding * 2);
        } else if (itemViewType == NewsBeanListAdapter.singleBigPic) {
            width = (int) (screenWidth - itemPadding * 2);
        } else if (itemViewType == NewsBeanListAdapter.singleVideo) {
            width = (int) (screenWidth - itemPadding * 2);
        } else if (itemViewType == NewsBeanListAdapter.singleTopicPic) {
            width = (int) (screenWidth - itemPadding * 2);
        } else if (itemViewType == NewsBeanListAdapter.singleVideoAlbum) {
            width = (int) (screenWidth - itemPadding * 2);
        } else if (itemViewType == NewsBeanListAdapter.horizontalLayout) {
            width = (int) (screenWidth - news_item_Horizontal_pic_space - itemPadding * 2) / 2;
        } else if (itemViewType == NewsBeanListAdapter.horizontalLayout_more_item) {
            width = (int) (screenWidth - 3 * news_item_Horizontal_pic_space - itemPadding * 2) / 5;
        }
        return width;
    }

    /**
     * 标题最大行数：限制开启时横向滚动类型为1行，其余为2行
     */
    int getMaxLine(int itemViewType) {
        // Without the limit, every type gets two title lines.
        if (!isNeedTitleMaxLine){
            return 2;
        }
        else if (itemViewType == NewsBeanListAdapter.threePic
                || itemViewType == NewsBeanListAdapter.twoPic
                || itemViewType == NewsBeanListAdapter.singlePic
                || itemViewType == NewsBeanListAdapter.singlePic_leftPic
                || itemViewType == NewsBeanListAdapter.singleVideo
                || itemViewType == NewsBeanListAdapter.singleTopicPic
                || itemViewType == NewsBeanListAdapter.news_activity) {
            //三图、两图、单图、视频单图、专题单图
            return 2;
        } else if (itemViewType==NewsBeanListAdapter.horizontalLayout){
            //横向滚动
            return 1;
        } else {
            return 2;
        }
    }
}
