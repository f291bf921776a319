package com.scwang.smartrefresh.layout;
public class SmartRefreshLayout extends android.view.ViewGroup implements com.scwang.smartrefresh.layout.api.RefreshLayout {
public SmartRefreshLayout(android.content.Context c){super(c);}
protected void onLayout(boolean a,int b,int c,int d,int e){}
}
