package at.com.evvaria.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 自定义滚动文字，垂直滚动的跑马灯效果
 */
public class VerticalMarqueeTextView extends ScrollView {
    /**
     * textViewLine1 is added below textViewLine2 in init, so it appears as the second row.
     */
    TextView textViewLine1 = null;
    TextView textViewLine2 = null;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so doScroll
     * runs on that thread even though TimerLoop sends from its own thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doScroll();
        }
    };

    public VerticalMarqueeTextView(Context context) {
        super(context);
        init(context);
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init( Context context ){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.
                LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        //父控件
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        //子控件
        textViewLine1=new TextView(context);
        textViewLine1.setSingleLine(true);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        textViewLine1.setLayoutParams(params1);

        textViewLine2=new TextView(context);
        textViewLine2.setSingleLine(true);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textViewLine2.setLayoutParams(params2);
        linearLayout.addView(textViewLine2);
        // Adding textViewLine2 first puts it on top of the vertical layout.
        linearLayout.addView(textViewLine1);



        textViewLine1.setText("\u7b2c\u4e00\u884crtttttttttttt");
        textViewLine2.setText("\u7b2c\u4e8c\u884cyuuuuuuuuuuuuuu");
        addView(linearLayout);
    }

    private Thread timer = null;

    // The timer thread runs while the view is in a window and ends when it leaves.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer = new Thread(new TimerLoop());
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.interrupt();
        super.onDetachedFromWindow();
    }

    int currentY =-1;//纪录父控件当前Y轴的移动数值,-1总是代表第一个子控件完全显示

    //循环测试
    public void loop(long times){
        long i = 0;

        // This is a busy count up to times; zero or a negative value returns at once.
        while (i < times) {
            i++;
        }
    }

    //由定时消息驱动，每次把Y轴滚动位置增加10个单位
    public void doScroll() {
        int trueY = getScrollY();
        Log.i("test2", "doScroll: "+trueY);
        // ScrollView.scrollTo clamps to the child's range, so a position that did not move since
        // the last tick is the end, and the marquee starts again at the top.
        if (currentY == trueY) {
            currentY = -1;
            scrollTo(0, 0);//x , y 移动到指定开始数值
        } else {
            currentY = trueY;
            scrollTo(0, trueY + 10);//向下移动跑马灯
        }
    }

    /**
     * 定时循环
     */
    public class TimerLoop implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // onDetachedFromWindow interrupts the thread to end it.
                    return;
                }
                handler.sendEmptyMessage(0);
            }
        }
    }
}
