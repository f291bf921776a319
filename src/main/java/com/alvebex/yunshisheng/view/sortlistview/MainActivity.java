/*
 * Shows every city from CityListLoader as one flat list, topped by a header for the city passed in
 * "cur_city" when there is one, and closes on a tap. choose() records the city in jiguan, returns
 * it under "address" with result code 1 and finishes. The static mainActivity points at the latest
 * instance, so the choice stays readable after the screen closes and carries over to the next
 * instance.
 */
package com.alvebex.yunshisheng.view.sortlistview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.citylist.utils.CityListLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：当前城市在最上面，点选后以结果码 1 和 "address" 返回；所选城市也由 getJiguan() 读取(籍贯)
 */
public class MainActivity extends BaseActivity {
    /** The latest instance, read by RegisterSecondStepActivity when it resumes. */
    public static MainActivity mainActivity;
    /**
     * Last city chosen; null until a choice is made on this instance or an earlier one.
     */
    private String jiguan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Backing out keeps the earlier choice.
        jiguan = mainActivity == null ? null : mainActivity.jiguan;
        // Set only after the old value is copied, since this assignment replaces the reference
        // that the copy reads from.
        mainActivity = this;
        setContentView(R.layout.activity_title_list);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("选择城市");
        // Data is loaded before getProListData reads it; the list follows province order, then
        // city order within each province.
        CityListLoader.getInstance().loadCityData(this);
        List<String> cities = new ArrayList<>();
        for (ProvinceBean province : CityListLoader.getInstance().getProListData()) {
            for (CityBean city : province.cities) {
                cities.add(city.getName());
            }
        }
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_cls2_text, cities) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> choose(cities.get(position)));
        // The header is added only for a non-empty extra, and tapping it chooses that city exactly
        // as a list row would.
        String cur = getIntent().getStringExtra("cur_city");
        if (!TextUtils.isEmpty(cur)) {
            TextView header = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_cls2_text, null);
            header.setText("当前城市：" + cur);
            header.setOnClickListener(v -> choose(cur));
            adapter.addHeaderView(header);
        }
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    private void choose(String city) {
        jiguan = city;
        // Result code 1 is used rather than RESULT_OK, so the caller must compare against 1.
        setResult(1, new Intent().putExtra("address", city));
        finish();
    }

    public String getJiguan() {
        return jiguan;
    }
}
