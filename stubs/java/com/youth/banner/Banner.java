package com.youth.banner; public class Banner extends android.widget.FrameLayout { public Banner(android.content.Context c){super(c);} }
