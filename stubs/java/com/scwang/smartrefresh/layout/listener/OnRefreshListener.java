package com.scwang.smartrefresh.layout.listener; public interface OnRefreshListener {}
