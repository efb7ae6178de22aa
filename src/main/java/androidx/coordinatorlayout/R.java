package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int coordinatorLayoutStyle = 2130903351;
        public static int keylines = 2130903666;
        public static int layout_anchor = 2130903678;
        public static int layout_anchorGravity = 2130903679;
        public static int layout_behavior = 2130903680;
        public static int layout_dodgeInsetEdges = 2130903725;
        public static int layout_insetEdge = 2130903734;
        public static int layout_keyline = 2130903735;
        public static int statusBarBackground = 2130904052;

        private attr() {
        }
    }

    public static final class id {
        public static int bottom = 2131296390;
        public static int end = 2131296593;
        public static int left = 2131296707;
        public static int none = 2131296875;
        public static int right = 2131296986;
        public static int start = 2131297112;
        public static int top = 2131297169;

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout = 2131887231;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CoordinatorLayout = new int[]{
                R.attr.keylines,
                R.attr.statusBarBackground
        };
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int[] CoordinatorLayout_Layout = new int[]{
                android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity,
                R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline
        };
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;

        private styleable() {
        }
    }
}
