package se.calrivel.widget;

public final class R {
    public static final class attr {
        /**
         *        Reference to the view that this textview should scroll in response to user scrolling
         *        Parallax or otherwise
         *
         * @attr name se.calrivel.widget:backgroundView
         */
        public static final int backgroundView=0x7f010000;
        /**
         *        Controls how much slower the scrolling view should be moving compared to the
         *        ParallaxScrollView. Higher number = Slower speed.
         *    
         * @attr name se.calrivel.widget:scrollFactor
         */
        public static final int scrollFactor=0x7f010004;
    }
    public static final class styleable {
        /** Attributes that can be used with a ParallaxScrollView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ParallaxScrollView_backgroundView se.calrivel.widget:backgroundView}</code></td><td>Reference to the view that this textview should scroll in response to user scrolling
        Parallax or otherwise
    </td></tr>
           <tr><td><code>{@link #ParallaxScrollView_scrollFactor se.calrivel.widget:scrollFactor}</code></td><td>Controls how much slower the scrolling view should be moving compared to the
        ParallaxScrollView.</td></tr>
           </table>
           @see #ParallaxScrollView_backgroundView
           @see #ParallaxScrollView_scrollFactor
         */
        public static final int[] ParallaxScrollView={
            0x7f010000, 0x7f010004
        };
        /**
          <p>
  @attr description
  Reference to the view that this textview should scroll in response to user scrolling
Parallax or otherwise
</p>

          <p>This symbol is the offset where the {@link se.calrivel.widget.R.attr#backgroundView}
          attribute's value can be found in the {@link #ParallaxScrollView} array.


          @attr name se.calrivel.widget:backgroundView
        */
        public static final int ParallaxScrollView_backgroundView = 0;
        /**
          <p>
  @attr description
  Controls how much slower the scrolling view should be moving compared to the
ParallaxScrollView. Higher number = Slower speed.
</p>

          <p>This symbol is the offset where the {@link se.calrivel.widget.R.attr#scrollFactor}
          attribute's value can be found in the {@link #ParallaxScrollView} array.


          @attr name se.calrivel.widget:scrollFactor
        */
        public static final int ParallaxScrollView_scrollFactor = 1;
    };
}
