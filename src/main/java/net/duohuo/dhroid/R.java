package net.duohuo.dhroid;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int circleColor=0x7f010003;
        public static final int radius=0x7f010000;
        public static final int ringColor=0x7f010004;
        public static final int strokeWidth=0x7f010002;
        public static final int text=0x7f010001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02003e;
    }
    public static final class styleable {
        /** Attributes that can be used with a TasksCompletedView.
           @see #TasksCompletedView_circleColor
           @see #TasksCompletedView_radius
           @see #TasksCompletedView_ringColor
           @see #TasksCompletedView_strokeWidth
           @see #TasksCompletedView_text
         */
        public static final int[] TasksCompletedView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the <code>{@link net.duohuo.dhroid.R.attr#circleColor}</code>
          attribute's value can be found in the {@link #TasksCompletedView} array.
          @attr name net.duohuo.dhroid:circleColor
        */
        public static final int TasksCompletedView_circleColor = 3;
        /**
          <p>This symbol is the offset where the <code>{@link net.duohuo.dhroid.R.attr#radius}</code>
          attribute's value can be found in the {@link #TasksCompletedView} array.
          @attr name net.duohuo.dhroid:radius
        */
        public static final int TasksCompletedView_radius = 0;
        /**
          <p>This symbol is the offset where the <code>{@link net.duohuo.dhroid.R.attr#ringColor}</code>
          attribute's value can be found in the {@link #TasksCompletedView} array.
          @attr name net.duohuo.dhroid:ringColor
        */
        public static final int TasksCompletedView_ringColor = 4;
        /**
          <p>This symbol is the offset where the <code>{@link net.duohuo.dhroid.R.attr#strokeWidth}</code>
          attribute's value can be found in the {@link #TasksCompletedView} array.
          @attr name net.duohuo.dhroid:strokeWidth
        */
        public static final int TasksCompletedView_strokeWidth = 2;
        /**
          <p>This symbol is the offset where the <code>{@link net.duohuo.dhroid.R.attr#text}</code>
          attribute's value can be found in the {@link #TasksCompletedView} array.
          @attr name net.duohuo.dhroid:text
        */
        public static final int TasksCompletedView_text = 1;
    };
}
