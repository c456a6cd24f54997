/*
 * A pull-to-refresh container that wraps exactly one content view and moves itself to reveal a
 * header above it or a footer below it. dispatchTouchEvent decides, on each move, whether the
 * gesture belongs to the content or is a drag of the layout. When control switches between the
 * two, it rewrites or builds DOWN, MOVE and CANCEL events so the content still sees an unbroken
 * event stream. Every offset goes through the overridden scrollTo, which records the raw offset in
 * top and lets the ScrollCoordinator apply resistance. That coordinator holds the release, settle,
 * refresh and load states, and computeScroll runs both its animation and a separate OverScroller
 * used for fling overscroll at the edges. Headers and footers are added when the view is attached
 * or through the public add methods, and their measured heights are passed to the coordinator
 * after layout.
 */
package mandy.com.refreshlib.coreview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import mandy.com.refreshlib.R;
import mandy.com.refreshlib.handler.HandlerFactory;
import mandy.com.refreshlib.handler.ScrollCoordinator;
import mandy.com.refreshlib.handler.ThresholdHandler;
import mandy.com.refreshlib.handler.TouchHandler;
import mandy.com.refreshlib.indicator.BaseIndicator;
import mandy.com.refreshlib.indicator.LoadMoreFooter;
import mandy.com.refreshlib.indicator.RefreshHeader;
import mandy.com.refreshlib.listener.RefreshCallback;
import mandy.com.refreshlib.listener.ResetCallback;
import mandy.com.refreshlib.scroll.AppBarScrollHelper;

/**
 * 功能：基于OverScroller的刷新容器
 */
public class RefreshLayout extends FrameLayout implements NestedScrollingParent2 {

    //只在第一次按下时做一次计算
    private boolean calculate;
    //关联的内容视图
    private View child;
    //触摸滑动所能触发的最小距离
    private int touchSlop;
    //最大惯性速率
    private int maxFlingVelocity;
    //当前的滚动偏移量
    private int top;
    //决定使用哪方的刷新头或者加载尾，0代表都用
    private int rebound;
    //对滑动距离的抑制
    private int factor;
    //用于记录滑动位置
    private float mLastMotionX, mLastMotionY;
    //基线，一开始触摸的时候位置，超过touchSlop的时候重新赋值
    private float baseLine;
    //方向
    private int currentDirection = UNDEFINED;
    //上一次拖拽设置的偏移量
    private int remindY;
    //开始拖动
    private boolean startDragging;
    //判断是否需要进入该事件流执行
    private boolean enable;
    //按下时的偏移量
    private int hoverY;
    //惯性控制器
    private OverScroller overScroller;
    /**
     * Passed straight to canScrollVertically, so DOWN (-1) asks whether the content can still
     * scroll toward its top and UP (1) toward its bottom; as a drag direction, UP is used while
     * the finger moves down.
     */
    private static final int DOWN = -1;
    /**
     * Sentinel for no direction yet; it is far outside the two real values, so it never equals
     * either of them.
     */
    private static final int UNDEFINED = -20000;
    private static final int UP = 1;
    //刷新头的高度
    private int headerHeight;
    /**
     * Position of the header root among the children, or -1 while no header view has been added;
     * setHeaderAndFooter reads this to decide whether a default header is needed.
     */
    private int headerIndex = -1;
    private int footerIndex = -1;
    //阻力管理类
    private ScrollCoordinator manager;
    //多次事件进入处理子布局
    private boolean intoContentView;
    //是否开启overScroll
    private boolean overScroll;
    //缓存标识第一次down的pointerId
    private int pointerId;
    //合成事件使用的按下时间
    private long downTime = 0L;
    //是否是单手势
    private boolean singlePoint;
    //我们認為down所在的瞬間的位置才是想要的位置，缓存一下
    private float anchorX;
    private float anchorY;
    //如果轉成DOWN事件，需要视觉固定，但是坐标刷新同步变化
    private float changeX;
    private float changeY;
    //内容视图为CoordinatorLayout时用于判断能否滚动
    private AppBarScrollHelper helper;
    //水平滑动
    private boolean horizontal;
    //每次手势只判断一次水平滑动
    private boolean doOnce;
    //头尾的样式与行为
    private int headerStyle;
    /**
     * Header styles 1 and 2 and footer styles 3 and 4 are the only values setHeaderAndFooter acts
     * on; 2 and 4 inflate the default layouts, while 1 and 3 register a handler with no indicator
     * view.
     */
    private int footerStyle;
    /**
     * Behaviour codes handed unchanged to the default RefreshHeader and LoadMoreFooter
     * constructors.
     */
    private int headerBehavior;
    private int footerBehavior;
    //外部设置需要高度定制的写入
    private boolean customHeader;
    private boolean customFooter;
    /**
     * Holds an autoRefresh request until a header height is known; the height-measuring runnables
     * run it once and then clear it.
     */
    private AutoRefresher autoRefresh;
    /**
     * Set once per gesture when a fling reaches an enabled edge; only while it is set does
     * computeScroll apply overScroller positions to the layout.
     */
    private boolean triggerOverScroll;



    public RefreshLayout(Context context) {
        this(context,null);
    }

    public RefreshLayout(Context context,  AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once whichever constructor
     * inflation uses.
     */
    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(context,attrs);
    }

    /**
     * Reads the XML attributes. rebound 0 enables both header and footer, 1 enables only the
     * header, and 2 enables only the footer. factor divides every finger distance, so any value
     * below 1 is replaced by 2 to avoid dividing by zero or amplifying the drag.
     */
    private void init(Context context,AttributeSet attrs){
        ViewConfiguration mConfig = ViewConfiguration.get(context);
        touchSlop =  mConfig.getScaledTouchSlop();
        maxFlingVelocity = mConfig.getScaledMaximumFlingVelocity();
        overScroller = new OverScroller(getContext());
        TypedArray ta =
                context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout);
        rebound = ta.getInt(R.styleable.RefreshLayout_rebound,0);
        factor = ta.getInt(R.styleable.RefreshLayout_factor,2);
        overScroll = ta.getBoolean(R.styleable.RefreshLayout_overScroll,true);
        headerStyle = ta.getInteger(R.styleable.RefreshLayout_headerstyle,1);
        footerStyle = ta.getInteger(R.styleable.RefreshLayout_footerstyle,3);
        // With factor 2, a finger travel of 100px moves the layout by 50px before the coordinator
        // adds its own resistance.
        if (factor<1) factor = 2;
        headerBehavior = ta.getInteger(R.styleable.RefreshLayout_headerbehavior,2);
        footerBehavior = ta.getInteger(R.styleable.RefreshLayout_footerbehavior,3);
        ta.recycle();
        manager = new ScrollCoordinator();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout takes part only with a single child; with zero or several children, every
        // touch override falls through to FrameLayout and no header or footer is added.
        enable = getChildCount() == 1;
        if (enable) {
            child = getChildAt(0);
            // A CoordinatorLayout child reports scrollability through AppBarScrollHelper instead
            // of canScrollVertically, so app-bar collapse is taken into account.
            if (child instanceof CoordinatorLayout){
                helper = new AppBarScrollHelper();
                helper.attach((CoordinatorLayout) child);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each branch below stores pointer and offset state that later events of the same gesture
        // read, so all events must pass through here in order.
        if (!enable) return super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        int index = ev.getActionIndex();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                singlePoint = true;
                pointerId = ev.getPointerId(index);
                mLastMotionX = ev.getX(index);
                mLastMotionY = ev.getY(index);
                triggerOverScroll = false;
                horizontal = false;
                // Ratios depend on the measured height, so they are computed on the first touch,
                // when layout is done, rather than in init.
                if (!calculate){
                    calculate = true;
                    //初始化
                    manager.updateRatios(getHeight(),maxFlingVelocity);
                }
                if (!overScroller.isFinished()){
                    overScroller.abortAnimation();
                }

                // When the coordinator reports that top is in a state it is still settling,
                // returning false for DOWN means the rest of this gesture is not delivered to the
                // layout.
                if (manager.onRelease(top)){
                    return false;
                }
                // hoverY keeps the offset at touch-down, so a drag that starts while the header is
                // partly visible continues from that offset instead of jumping to 0.
                hoverY = top;
                remindY = hoverY;
                //初始值置false代表可以触发拖拽
                startDragging = false;
                intoContentView = false;
                //越过拖拽的阈值进入child体系时方向作用起始无上下左右。进入拖拽后起作用
                currentDirection = UNDEFINED;
                return super.dispatchTouchEvent(ev);
            // A second finger takes over tracking. The child receives a fresh DOWN at that
            // finger's position because later moves are sent to it as synthetic events built from
            // anchor and change.
            case MotionEvent.ACTION_POINTER_DOWN:
                singlePoint = false;
                pointerId = ev.getPointerId(index);
                mLastMotionX = ev.getX(index);
                mLastMotionY = ev.getY(index);
                triggerOverScroll = false;
                // While the layout is offset, anchor and change are zeroed so synthetic
                // coordinates equal the raw ones. At rest, both are set to the new finger
                // position, so changeX+moveX-anchorX starts out equal to moveX.
                if (top!=0){
                    //偏移基线变化要涉及到相对位置的变化，但是为了视觉固定，需要做出补偿
                    anchorX = anchorY  = 0;
                    changeX = changeY  = 0;
                }else {
                    anchorX = changeX = mLastMotionX;
                    anchorY = changeY = mLastMotionY;
                }
                hoverY = top;
                remindY = hoverY;
                startDragging = false;
                intoContentView = false;
                currentDirection = UNDEFINED;
                //下发down动作，保持事件队列不断层
                MotionEvent ev2 = MotionEvent.obtain(downTime,downTime,MotionEvent.ACTION_DOWN
                        ,mLastMotionX,mLastMotionY,0);
                child.dispatchTouchEvent(ev2);
                ev2.recycle();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release offset is clamped to the layout height with its sign kept; for
                // example, top=-1500 with height 1000 settles from -1000.
                int releaseY = top;
                releaseY = Math.min(Math.abs(releaseY),getHeight());
                releaseY = top < 0 ? -releaseY : releaseY;
                // Events with meta state 10086 are the synthetic UP sent by complete; they only
                // reset the drag fields below and skip onSettle, because complete has already told
                // the coordinator what to do.
                if (releaseY!=0&&ev.getMetaState() != 10086) {
                    manager.onSettle(releaseY);
                    invalidate();
                }
                boolean isDrag = startDragging;
                startDragging = false;
                intoContentView = false;
                doOnce = false;
                mLastMotionX = 0;
                mLastMotionY = 0;
                remindY = 0;
                hoverY =0;
                currentDirection = UNDEFINED;
                // A drag owns the whole gesture, so its UP is reported as consumed without
                // reaching the content; otherwise the content gets the UP normally.
                return isDrag || super.dispatchTouchEvent(ev) ;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontally scrollable view under the finger has been chosen, the rest
                // of the gesture passes through untouched.
                if (horizontal) return super.dispatchTouchEvent(ev);
                //仅仅请求单手势
                int ndx = ev.findPointerIndex(pointerId);
                // The tracked pointer may already be gone from this event; the move is then
                // dropped.
                if (ndx < 0) return false;
                float moveX = ev.getX(ndx);
                float moveY = ev.getY(ndx);
                boolean canUp;
                // canUp is true only when vertical travel since the last stored position exceeds
                // horizontal travel, so diagonal moves that lean horizontal never start a header
                // or footer drag at rest.
                if (Math.abs(moveY - mLastMotionY)>Math.abs(moveX - mLastMotionX)){
                    // 竖直滑动进入复杂计算
                    canUp = true;
                }else {
                    //水平滑动有嵌套滚动的判定
                    canUp = false;
                }
                // At rest, a pull toward a disabled side (rebound 2 pulling down, or rebound 1
                // pulling up) with the content already at that edge only refreshes the stored
                // position and consumes the move.
                if (top==0&&canUp&&((moveY - mLastMotionY > 0&&rebound == 2&&!adaptScrollVertically(DOWN))
                || (moveY - mLastMotionY < 0&&rebound == 1&&!adaptScrollVertically(UP)))){
                    //该方向未启用时只更新位置
                    mLastMotionX = moveX;
                    mLastMotionY = moveY;
                    break;
                }
                // Content that can still scroll both ways always takes the move, and any
                // half-started drag state is cleared so a later drag begins fresh.
                if (adaptScrollVertically(UP)&&adaptScrollVertically(DOWN)){
                    mLastMotionX = moveX;
                    mLastMotionY = moveY;
                    //内容视图两个方向都能滚动，直接交给内容视图
                    startDragging = false;
                    remindY = 0;
                    hoverY = 0;
                    currentDirection = UNDEFINED;
                    if (singlePoint){
                        //固定一开始的事件
                        return super.dispatchTouchEvent(ev);
                    }else {
                        // The synthetic move shifts coordinates by change minus anchor. Example:
                        // change (100,500) and anchor (300,600) with the finger now at y=650 give
                        // y=550, which continues from where the lifted finger was.
                        MotionEvent ev1 = MotionEvent.obtain(downTime,downTime,MotionEvent.ACTION_MOVE,changeX+moveX - anchorX
                                ,changeY+moveY - anchorY,0);
                        boolean consume = super.dispatchTouchEvent(ev1);
                        ev1.recycle();
                        return consume;
                    }
                }
                // Until the vertical slop is crossed, mLastMotionY is left unchanged, so the
                // threshold is measured from the touch-down point. Horizontal travel beyond the
                // slop is checked only once per gesture, through doOnce.
                if (!startDragging&&Math.abs(moveY - mLastMotionY)<touchSlop){
                    //滑动没有达到有效阈值，水平滑动时检查是否交给可滚动的子视图
                    if (Math.abs(moveX - mLastMotionX)>touchSlop&&!doOnce){
                        doOnce =true;
                        horizontal = nestScrollHorizontally(child,ev.getRawX(),ev.getRawY());
                        if (horizontal) {
                            // The current event is turned into a DOWN so the chosen horizontal
                            // scroller starts its own gesture from here.
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            super.dispatchTouchEvent(ev);
                        }
                    }
                    break;
                }
                //达到有效距离
                int refer = UNDEFINED;
                if (startDragging){
                    // While dragging, direction is judged against baseLine, not the previous
                    // event, so small jitter around the threshold point does not flip it.
                    if (moveY > baseLine){
                        //下拉
                        refer = UP;
                    }else {
                        refer = DOWN;
                    }
                }else {
                    // The baseline is moved to the slop boundary so the drag starts from zero
                    // instead of jumping by touchSlop. Example: mLastMotionY=500, touchSlop=16,
                    // moveY=520 gives baseLine 516 and refer UP.
                    if (moveY >= mLastMotionY + touchSlop){
                        //下拉,重置基线
                        baseLine = mLastMotionY + touchSlop;
                        refer = UP;
                    }else if (moveY <= mLastMotionY - touchSlop){
                        //上拉,重置基线
                        baseLine = mLastMotionY - touchSlop;
                        refer = DOWN;
                    }
                }
                //当做拖拽的时候，有两个拖拽逻辑，一是从初始点开始，二，从越过阈值开始。区别对待方向，确保顺滑
                if (refer!=currentDirection&&currentDirection!=UNDEFINED){
                    //方向交替
                    currentDirection = refer;
                }else if (currentDirection == UNDEFINED){
                    currentDirection = refer;
                }
                // Must run before the content check: when top is 0 and the content has hit its
                // edge, it cancels the content's stream so that a later hand-back starts with a
                // new DOWN.
                exit(moveY,ev);
                /**
                 * 遵循内容优先，如果内容视图可以滚动，发送新的事件流给它消费
                 */
                if (adaptScrollVertically(-refer)&&scrollViewScroll(moveY)) {
                    MotionEvent evN = null;
                    // The first event after a hand-over must be a DOWN; with one finger the real
                    // event is relabelled, and with several a DOWN is built at the tracked
                    // finger's position.
                    if (!intoContentView){
                        //内容溢出，new一个稳定的事件集下去
                        intoContentView = true;
                        if (singlePoint) {
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            evN = ev;
                        }else {
                            evN  = MotionEvent.obtain(downTime,downTime,MotionEvent.ACTION_DOWN,moveX,moveY,0);
                        }
                    }
                    // The header or footer is snapped shut as the content takes over, so both
                    // never move at once.
                    if (top != 0){
                        remindY = 0;
                        scrollTo(0, remindY);
                    }
                    // Later moves use the real event with one finger, or a synthetic MOVE at the
                    // tracked position with several fingers.
                    return super.dispatchTouchEvent(evN == null ? intoContentView&&singlePoint ? ev : intoContentView&&!singlePoint ? MotionEvent.obtain(downTime,downTime,MotionEvent.ACTION_MOVE,moveX,moveY,0) : evN : evN) ;
                }
                //继续拖拽
                startDragging = true;
                //差值=真实记录的value+阻力，减缓识别，如果方向反了回溯到原始的相对参考点
                int ddy =hoverY + (int)((baseLine - moveY)/factor);
                //每个方向都有权力打断收回的过程而反向形变显示
                if ( (ddy <=0&&refer==UP&&rebound == 2)
                || (ddy >=0&&refer == DOWN&&rebound == 1)){
                    //恢复正常顶位置状态
                    scrollTo(0, 0);
                    remindY = 0;
                    hoverY =0;
                    mLastMotionY = moveY;
                    baseLine = moveY;
                    ddy = 0;
                }
                //偏移变化时才滚动
                if (ddy!=remindY) {
                    //值域改变的时候
                    if (remindY*ddy<0){
                        //替换符号的点(0点)处理
                        remindY = 0;
                    }else {
                        //持续的累加
                        remindY = ddy;
                    }
                    scrollTo(0, remindY);
                }
                break;
            default:
                return super.dispatchTouchEvent(ev);
        }
        // Every MOVE that reaches here, whether a drag or a move below the slop, is reported as
        // consumed.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming DOWN keeps later events of the gesture coming to this layout even when no child
        // consumed the DOWN.
        return  event.getAction() == MotionEvent.ACTION_DOWN ||  super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // The overscroll fling and the coordinator's settle animation are advanced independently,
        // and each one requests another frame while it is running.
        if (triggerOverScroll&&overScroller!=null&&overScroller.computeScrollOffset()){
            int currY = overScroller.getCurrY();
            if (top!=currY){
                scrollTo(0, currY);
            }
            invalidate();
        }
        // While finishIfIdle reports work for the current top, the coordinator supplies the next
        // offset, which is applied only when it differs so scrollTo and onPull do not run
        // needlessly.
        if (manager.finishIfIdle(top)){
            int y = manager.getScrollY(top);
            if (top!=y){
                scrollTo(0,y);
            }
            invalidate();
        }
    }

    private boolean scrollViewScroll(float moveY){
        // The cast to int applies before the division by factor. The check is true when hoverY -
        // (moveY-baseLine)/factor would land on the opposite side of zero from hoverY. Example:
        // hoverY 0, baseLine 300, moveY 280, factor 2 gives -10 < 0, so it is true.
        return  (hoverY <= 0&&(int)(moveY - baseLine)/factor<hoverY)
                || (hoverY >=0&&(int)(moveY - baseLine)/factor>hoverY);
    }

    private boolean adaptScrollVertically(int direction){
        if (helper!=null){
            // The cast is valid because helper is only created in onFinishInflate when the child
            // is a CoordinatorLayout.
            return helper.canScroll((CoordinatorLayout) child,direction);
        }else {
            return child.canScrollVertically(direction);
        }
    }

    //fix the anchorX after pointer up
    private void onPointerUp(MotionEvent ev){
        // Only the release of the tracked pointer matters. Tracking moves to index 1 if index 0
        // was lifted, and otherwise to index 0.
        final int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == pointerId){
            final int secondPointerIndex = pointerIndex == 0 ? 1 : 0;
            pointerId = ev.getPointerId(secondPointerIndex);
            anchorX = ev.getX(secondPointerIndex);
            anchorY = ev.getY(secondPointerIndex);
            // At rest, change takes the lifted finger's last position and anchor the new finger's,
            // so synthetic moves continue from the lifted finger. When offset, the baseline moves
            // to the new finger and the drag continues from the stored hoverY.
            if (top ==0){
                changeX = ev.getX(pointerIndex);
                changeY = ev.getY(pointerIndex);
                anchorX = ev.getX(secondPointerIndex);
                anchorY = ev.getY(secondPointerIndex);
            }else {
                baseLine = ev.getY(secondPointerIndex);
                anchorX = anchorY  = 0;
                changeX = changeY  = 0;
            }
            // Resetting hoverY to the current offset keeps the layout still when the tracked
            // finger changes.
            hoverY = top;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int slow = 0;
        //模拟阻力
        if (manager!=null){
            // The pull is expressed as a fraction of 37% of the height and clamped to [-1,1]; for
            // example, height 1000 and y -185 give ratio -0.5, and anything beyond ±370 gives ±1.
            float ratio = y/(getHeight() * 0.37F);
            //当拉一定距离之后不再增加
            if (ratio<-1){
                ratio = -1;
            }else if (ratio>1){
                ratio = 1;
            }
            slow = manager.onPull(y,ratio);
        }
        // top always keeps the requested offset, even though the real scroll is shifted by the
        // coordinator's resistance value; drag and release logic therefore works in unreduced
        // units.
        this.top = y;
        super.scrollTo(x,y<0?y+slow:y-slow);
    }

    private void initSketch(BaseIndicator indicator, boolean flag){
        if (indicator == null) return;
        indicator.attach(this);
        // Indicator roots are inserted at index 0 so they are drawn behind the content. A view
        // that already has a parent is only attached to this layout, not added again.
        if (flag&&indicator.getRootView().getParent() == null){
            addView(indicator.getRootView(),0);
            // The header index becomes 1 if a footer was already inserted ahead of it, and 0
            // otherwise; the footer branch does the same in reverse.
            headerIndex = footerIndex == -1 ? 0 : 1;
        }else if (!flag&&indicator.getRootView().getParent() == null){
            ((LayoutParams)indicator.getRootView().getLayoutParams()).gravity = Gravity.BOTTOM;
            addView(indicator.getRootView(),0);
            footerIndex = headerIndex == -1 ? 0 : 1;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (enable){
            setHeaderAndFooter();
        }
    }

    private void setHeaderAndFooter(){
        // Defaults are added only when nothing was added earlier and no custom handler was set,
        // and only for a side that rebound enables.
        if (headerIndex == -1&&!customHeader){
            if (headerStyle == 1&&(rebound == 0||rebound == 1)) {
                addHeader(null, 1);
            }else if (headerStyle == 2&&(rebound == 0||rebound == 1)){
                addHeader(new RefreshHeader(R.layout.default_header,headerBehavior), 2);
            }
        }
        if (footerIndex == -1&&!customFooter){
            if (footerStyle == 3&&(rebound == 0||rebound == 2)){
                addFooter(null, 3);
            }else if (footerStyle == 4&&(rebound == 0||rebound == 2)){
                addFooter(new LoadMoreFooter(R.layout.default_footer,footerBehavior), 4);
            }
        }
    }

    /**
     * Registers the indicator's handler with the coordinator even when indicator is null; the
     * measurement step is skipped in that case, so headerHeight stays 0 and a pending autoRefresh
     * keeps waiting.
     */
    private void addView(final BaseIndicator indicator, final int type, boolean resetIndex) {
        if (!enable) return;
        initSketch(indicator,resetIndex);
        HandlerFactory.createHandler(getContext(),indicator,type,manager);
        if (indicator!=null) {
            // The height is read on the next animation frame, after layout, because getRootHeight
            // before layout would not reflect the measured view.
            ViewCompat.postOnAnimation(indicator.getRootView(), new Runnable() {
                @Override
                public void run() {
                    int height = indicator.getRootHeight();
                    // Only type 2, the header with a view, records headerHeight and releases a
                    // waiting autoRefresh; every type passes its height to the coordinator.
                    if (type == 2) {
                        headerHeight = height;
                        if (autoRefresh!=null) {
                            autoRefresh.run();
                            autoRefresh = null;
                        }
                    }
                    manager.setDistance(height, type);
                }
            });
        }
    }


    /**
     * 添加刷新头
     * @param indicator 可为空
     * @param type 1或2
     */
    public void addHeader(final BaseIndicator indicator, int type){
        // Only header types 1 and 2 are accepted; any other value throws before any state changes.
        if (type!=2&&type!=1){
            throw new IllegalArgumentException("invalid type");
        }
        // A header on a side disabled by rebound is silently ignored rather than rejected.
        if (rebound == 0||rebound == 1){
            addView(indicator,type,true);
        }
    }


    /**
     * A caller-built handler replaces the default header. customHeader stops onAttachedToWindow
     * from adding another one, and a ThresholdHandler with a state view has its height measured
     * like the default type 2 header.
     */
    public void addHeader(TouchHandler builder) {
        if (rebound == 0||rebound == 1) {
            HandlerFactory.attachHandler(true, builder, manager);
            customHeader = true;
            if (builder instanceof ThresholdHandler) {
                final ThresholdHandler handler = (ThresholdHandler) builder;
                if (handler.stateListener != null) {
                    ViewCompat.postOnAnimation(handler.stateListener.getRootView(), new Runnable() {
                        @Override
                        public void run() {
                            headerHeight = handler.stateListener.getRootHeight();
                            if (autoRefresh!=null) {
                                autoRefresh.run();
                                autoRefresh = null;
                            }
                            manager.setDistance(headerHeight, 2);
                        }
                    });
                }
            }
        }
    }

    /**
     * Only footer types 3 and 4 are accepted; rebound 1 ignores footers.
     */
    public void addFooter(BaseIndicator indicator,int type){
        if (type!=4&&type!=3){
            throw new IllegalArgumentException("invalid type");
        }
        if (rebound == 0||rebound == 2) {
            addView(indicator, type, false);
        }
    }


    /**
     * Footer counterpart of the custom header path; the measured height is registered as type 4
     * and does not affect headerHeight or autoRefresh.
     */
    public void addFooter(TouchHandler handler){
        if (rebound == 0||rebound == 2){
            HandlerFactory.attachHandler(false,handler,manager);
            customFooter = true;
            if (handler instanceof ThresholdHandler) {
                final ThresholdHandler handler1 = (ThresholdHandler) handler;
                if (handler1.stateListener != null) {
                    ViewCompat.postOnAnimation(handler1.stateListener.getRootView(), new Runnable() {
                        @Override
                        public void run() {
                            int height = handler1.stateListener.getRootHeight();
                            manager.setDistance(height, 4);
                        }
                    });
                }
            }
        }
    }

    /**
     * 用于外部监听刷新
     * @param listener 刷新监听
     */
    public void addDataStuffer(RefreshCallback listener){
        // The callback is stored in the coordinator, which owns the refresh and load states.
        manager.setRefreshListener(listener);
    }


    /**
     * 通过控制{@link #top}来实现自动刷新
     */
    private class AutoRefresher implements Runnable{

        /**
         * Zeroed after the first delayed post, so the second run performs the refresh instead of
         * waiting again.
         */
        private long delay;

        private AutoRefresher(long delay){
            this.delay = delay < 0 ? 0 : delay;
        }


        @Override
        public void run() {
            // Auto refresh is skipped when the layout is already offset or when the content is not
            // at its top.
            if (top!=0||adaptScrollVertically(DOWN)){
                return;
            }
            if (delay > 0){
                postDelayed(this,delay);
                delay = 0;
                return;
            }
            // The coordinator is put into state 2 and flung toward -headerHeight, which opens the
            // header as if the user had pulled it; invalidate starts computeScroll.
            manager.propagateTouchState(2,top);
            manager.onFling(top,-headerHeight);
            invalidate();
        }
    }

    private void complete(boolean down, ResetCallback callback) {
        // If the coordinator is already in state 2, invalidate lets computeScroll animate the
        // close. If the user is still holding that side open, a synthetic UP marked with meta
        // state 10086 ends the drag first.
        manager.setCallback(down,top,callback);
        if (manager.touchState==2){
            invalidate();
        }else if (down&&top<0||!down&&top>0){
            //模拟抬起事件，结束当前拖拽
            MotionEvent ev = MotionEvent.obtain(downTime,downTime,MotionEvent.ACTION_UP,0f,0f,10086);
            ((Activity)getContext()).dispatchTouchEvent(ev);
            ev.recycle();
            invalidate();
        }
    }

    /**
     * 刷新完成，监听回弹情况
     * @param callback 通知回弹动作是否完成
     */
    public void completeRefresh(final ResetCallback callback){
        // down=true means the header side (top < 0); completeLoad passes false for the footer side
        // (top > 0).
        complete(true, callback);
    }

    public void completeRefresh(){
        complete(true, null);
    }

    public void completeLoad(final ResetCallback callback){
        complete(false, callback);
    }

    public void completeLoad(){
        complete(false, null);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Every nested scroll is accepted so that fling callbacks from the content reach this
        // layout.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {

    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {

    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // At rest, the content's fling velocity is fed to an unbounded fling on overScroller. Its
        // position is not applied, because triggerOverScroll is false, but it provides the current
        // velocity that onNestedPreScroll reads.
        if (top == 0&&overScroll) startFling((int)velocityY);
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Only the fling phase matters; touch scrolling is handled in dispatchTouchEvent.
        if (type == ViewCompat.TYPE_NON_TOUCH){
            if (!overScroll) return;
            // The early return applies when overscroll already ran in this gesture, or when no
            // enabled side has been reached. The header counts only when rebound is not 2 and the
            // target cannot scroll up; the footer counts only when rebound is not 1 and the target
            // cannot scroll down.
            if (triggerOverScroll||((rebound == 2||target.canScrollVertically(-1))&&(rebound == 1||target.canScrollVertically(1)))){
                return;
            }
            triggerOverScroll = true;
            overScroller.computeScrollOffset();
            float currVelocity = overScroller.getCurrVelocity();
            // The velocity is read after computeScrollOffset so it reflects the time of the edge
            // hit, before the tracking fling is aborted.
            int maxY = calculateMaxOverScrollY(dy,currVelocity);
            overScroller.abortAnimation();
            if (currVelocity>1000){
                //模拟fling进行消费
                overScroller.fling(0,0,0,dy<0?-(int)currVelocity:(int)currVelocity,0,0,0,0,0,maxY);
                invalidate();
            }
        }
    }

    private int calculateMaxOverScrollY(int dy,float currVelocity){
        int max;
        if (dy < 0){
            // The result is ratio*(velocity-999), truncated. Example: ratio 0.05 and velocity 3000
            // give 0.05 + 2000*0.05 = 100.05, so the maximum is 100.
            max = (int)(manager.headerRatio + (currVelocity - 1000) * manager.headerRatio);
        }else {
            max = (int)(manager.footerRatio + (currVelocity - 1000) * manager.footerRatio);
        }
        return max;
    }

    private void startFling(int velocity){
        // The bounds are unlimited so the fling is never clamped and its velocity stays
        // meaningful.
        overScroller.fling(0,0,0,velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * 到达边界时取消内容视图的事件流
     */
    private void exit(float moveY,MotionEvent ev){
        // Triggers only at rest, when the content cannot scroll in the direction the damped travel
        // is moving relative to hoverY.
        if (top == 0&&((!adaptScrollVertically(DOWN)&&(moveY - baseLine)/factor >=hoverY)
                ||(!adaptScrollVertically(UP)&&(moveY - baseLine)/factor <=hoverY))){
            //重置内容手势管理
            intoContentView = false;
            // A copy is cancelled so the caller's event stays a MOVE for the drag code that
            // follows.
            MotionEvent ev2 = MotionEvent.obtain(ev);
            ev2.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(ev2);
        }
    }

    public void autoRefresh(){
        autoRefresh(0);
    }

    public void autoRefresh(long delay){
        // A non-zero headerHeight means the header has been measured, so the refresh runs now and
        // delay is ignored. Otherwise it waits, replacing any earlier pending request.
        if (headerHeight!=0){
            //说明已经初始化过了不需要延迟刷新
            new AutoRefresher(0).run();
        }else {
            //等刷新头测量完成后再刷新
            autoRefresh = new AutoRefresher(delay);
        }
    }

    /**
     * The search is depth-first, so descendants are checked before their parent. It returns true
     * for the first view under the point that can scroll forward horizontally or scroll toward its
     * top.
     */
    private boolean nestScrollHorizontally(View v,float rawX,float rawY){
        if (v instanceof ViewGroup){
            ViewGroup container = (ViewGroup) v;
            for (int i = 0,len = container.getChildCount();i<len;i++){
                if (nestScrollHorizontally(container.getChildAt(i),rawX,rawY)){
                    return true;
                }
            }
        }
        if (isIn(v,rawX,rawY)){
            return v.canScrollHorizontally(1)||v.canScrollVertically(-1);
        }
        return false;
    }

    private boolean isIn(View v,float rawX,float rawY){
        // Raw screen coordinates are compared with the view's visible area in global coordinates,
        // so clipped or scrolled-away parts of the view do not count.
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        return rect.contains((int)rawX,(int)rawY);
    }

}
