package com.alvebex.yunshisheng.event;

import com.alvebex.yunshisheng.model.SpecBean;

/** The spec the goods screen resolved, for ChooseClassifiesDialog's image and price. */
public class GoodsDetailEvent {
    public SpecBean specBean;
}
