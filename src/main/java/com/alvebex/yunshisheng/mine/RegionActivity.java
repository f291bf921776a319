/*
 * Lets the user pick a province, then a city, then an area from one list, and returns the choice
 * to the caller. Each load asks the server for the regions under a parent id, with 0 for the top
 * level, and replaces the list's adapter. Tapping a row records its id and shows its name in a
 * breadcrumb made of tv_province, tv_city and tv_area. For the first two levels the tap also loads
 * that row's children. Tapping a breadcrumb text reloads its level. tv_sure appears once an area
 * is chosen; it sends the names and ids back with result code 1 and closes the screen.
 */
package com.alvebex.yunshisheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.RegionModel;

import java.util.List;

public class RegionActivity
  extends BaseActivity
{
  @BindView(R.id.tv_city)
  TextView tvCity;
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.tv_sure)
  TextView tvSure;
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_region);
    
    ButterKnife.bind(this);
    rv.setLayoutManager(new LinearLayoutManager(this));
    DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    decoration.setDrawable(getResources().getDrawable(R.drawable.divider));
    rv.addItemDecoration(decoration);
    
    // Parent id 0 loads the first level, the same as tapping the province breadcrumb in
    // onViewClicked.
    initData(0);
  }
  
  /**
   * Each call starts a new request, and each response builds a fresh adapter. If two requests
   * overlap, whichever answers last fills the list.
   */
  private void initData(int parentId)
  {
    getHttpService().region(parentId).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<RegionModel>>>(this)
    {
      @Override
      protected void onDoNext(BasicModel<List<RegionModel>> listBasicModel)
      {
        // The adapter is replaced on every response, so the rows show only the latest level's
        // children.
        rv.setAdapter(adapter = new BaseQuickAdapter<RegionModel, BaseViewHolder>(R.layout.list_item_region, listBasicModel.getData())
        {
          @Override
          protected void convert(BaseViewHolder helper, final RegionModel item)
          {
            helper.setText(R.id.textView2, item.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener()
            {
              @Override
              public void onClick(View v)
              {
                // level 1 = province, 2 = city, 3 = area
                switch (item.getLevel())
                {
                case 1: 
                  // Choosing a different province clears the city and area below it: their ids go
                  // back to -1, and their breadcrumb views and the confirm button are hidden.
                  // Tapping the same province again keeps them and only reloads its cities.
                  if (item.getId() != provinceId)
                  {
                    provinceId = item.getId();
                    cityId = -1;
                    tvCity.setVisibility(View.GONE);
                    areaId = -1;
                    tvArea.setVisibility(View.GONE);
                    tvSure.setVisibility(View.GONE);
                  }
                  // The breadcrumb row appears on the first province pick and stays visible
                  // afterwards.
                  llAddress.setVisibility(View.VISIBLE);
                  initData(item.getId());
                  tvProvince.setText(item.getName());
                  
                  break;
                case 2: 
                  // A new city clears only the area. Re-tapping the same city keeps the chosen
                  // area and just reloads the area list.
                  if (item.getId() != cityId)
                  {
                    cityId = item.getId();
                    areaId = -1;
                    tvArea.setVisibility(View.GONE);
                    tvSure.setVisibility(View.GONE);
                  }
                  tvCity.setVisibility(View.VISIBLE);
                  tvCity.setText(item.getName());
                  initData(item.getId());
                  break;
                case 3: 
                  // No children are loaded for an area, so the list stays on the areas. Picking
                  // another area overwrites areaId and the shown name.
                  areaId = item.getId();
                  tvArea.setVisibility(View.VISIBLE);
                  tvArea.setText(item.getName());
                  tvSure.setVisibility(View.VISIBLE);
                }
              }
            });
          }
        });
      }
    });
  }
  
  @BindView(R.id.ll_address)
  ConstraintLayout llAddress;
  @BindView(R.id.tv_province)
  TextView tvProvince;
  @BindView(R.id.tv_area)
  TextView tvArea;
  private BaseQuickAdapter<RegionModel, BaseViewHolder> adapter;
  /**
   * -1 marks a level that has not been chosen yet, or that was cleared by a new pick above it.
   */
  private int provinceId = -1;
  private int cityId = -1;
  private int areaId = -1;
  
  @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_area})
  public void onViewClicked(View view)
  {
    // A breadcrumb reloads its level using the parent's id: province uses 0, city uses the chosen
    // province, and area uses the chosen city. The chosen ids and names are left as they are.
    switch (view.getId())
    {
    case R.id.tv_province: 
      initData(0);
      break;
    case R.id.tv_city: 
      initData(provinceId);
      break;
    case R.id.tv_area: 
      initData(cityId);
    }
  }
  
  @OnClick({R.id.tv_sure})
  public void onViewClicked()
  {
    // Names are read back from the breadcrumb views, which hold the last picked row of each level.
    String province = tvProvince.getText().toString();
    String city = tvCity.getText().toString();
    String area = tvArea.getText().toString();
    // The caller receives result code 1 with the three names as String extras and provinceId,
    // cityId and areaId as int extras.
    setResult(1, new Intent().putExtra("province", province).putExtra("provinceId", provinceId).putExtra("city", city).putExtra("cityId", cityId).putExtra("area", area).putExtra("areaId", areaId));
    finish();
  }
}
