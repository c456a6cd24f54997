/*
 * Sets up the mine fragment's layout and title bar. The two-argument constructor installs the
 * layout on the fragment with setContentView. The three-argument one inflates it into the public
 * view field, which the caller must attach. Both then look up an optional title view by id and
 * hand it to initTitleView, which registers it with the fragment and configures it through
 * reflection with one right-hand settings image. getView returns null unless the three-argument
 * constructor was used.
 */
package com.pribevan.xsb_mine.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_mine.R;

public class MineFragment_LayoutAnn {
    public View view;
    public MineFragment_LayoutAnn(MineFragment fragment) {
        this(fragment, 0);
    }

    public MineFragment_LayoutAnn(MineFragment fragment, int titleId) {
                int layout_id = R.layout.xsb_mine_fragment;
        // The fragment's own layoutId() would only be used if the resource constant were 0.
        fragment.setContentView(layout_id==0?fragment.layoutId():layout_id);
                View titleView = null;
        if(titleId != 0)
            titleView = fragment.findViewById(titleId);
                int[] right_images = new int[]{R.mipmap.personalpage_icon_setting};
int[] right_texts = null;
        initTitleView(fragment,titleView,null,0,-1,right_images,right_texts);
    }

    public MineFragment_LayoutAnn(MineFragment fragment, int layout_id, ViewGroup parent){
        // Inflated with attachToRoot false: parent only supplies layout parameters, so the caller
        // must add view to a container itself.
        view = fragment.getLayoutInflater().inflate(R.layout.xsb_mine_fragment,parent, false);
                View titleView = null;
        // Here layout_id is looked up inside the freshly inflated view and used as the title
        // view's id; 0 means no title, and initTitleView then returns at once.
        if(layout_id != 0) titleView = view.findViewById(layout_id);
                int[] right_images = new int[]{R.mipmap.personalpage_icon_setting};
int[] right_texts = null;
        initTitleView(fragment,titleView,null,0,-1,right_images,right_texts);
        
    }
    private void initTitleView(MineFragment fragment,View title, String text, int textRes, int id_leftImg, int[] id_rightImgs, int[] id_rightTexts){
                // Only a non-null view whose class name ends in TitleView is configured; anything
                // else is left untouched and is not registered with the fragment.
                if(title == null) return;
        //判断传入的id是否对应标题控件类型
        if(!title.getClass().getName().endsWith("TitleView")) return;
        fragment.setTitleView(title);
        //设置标题
        try{
            if(textRes!=0){
                // getDeclaredMethod finds only methods declared on the title view's own class, not
                // inherited ones; a missing method throws, is caught below, and skips every later
                // setter while earlier ones stay applied.
                title.getClass().getDeclaredMethod("setTitle",int.class).invoke(title,textRes);
            }else{
                title.getClass().getDeclaredMethod("setTitle",String.class).invoke(title,text);
            }
            if(id_leftImg!=0) {
                // A positive id sets that image, and 0 leaves the left image alone; a negative id,
                // such as the -1 both constructors pass, calls the setter with 0.
                if (id_leftImg > 0) {
                    title.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(title, id_leftImg);
                } else if (id_leftImg < 0) {
                    title.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(title, 0);
                }
            }
            if(id_rightImgs!=null){
                // Only arrays of length 1 or 2 are applied; empty or longer arrays are ignored.
                if (id_rightImgs.length == 1) {
                    title.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(title, id_rightImgs[0]);
                } else if(id_rightImgs.length == 2){
                    title.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(title, id_rightImgs[0]);
                    title.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(title, id_rightImgs[1]);
                }
            }
            if(id_rightTexts!=null){
                // A text id of 0 becomes a null text; both constructors pass null for the texts,
                // so this block is skipped.
                if (id_rightTexts.length == 1) {
                    title.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(title,
                            id_rightTexts[0]==0?null:fragment.getString(id_rightTexts[0]));
                } else if(id_rightTexts.length == 2){
                    title.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(title,
                            id_rightTexts[0]==0?null:fragment.getString(id_rightTexts[0]));
                    title.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(title,
                            id_rightTexts[1]==0?null:fragment.getString(id_rightTexts[1]));
                }
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    public View getView() {
        return view;
    }
}
