/*
 * Lists the user's delivery addresses. When opened with type "1", it also works as a picker that
 * hands the tapped address back to the calling activity. The base list fragment inflates the
 * layout and calls getData on refresh. Each response replaces the whole list and shows or hides an
 * empty-state panel. The title bar's right button opens the add screen, and each row's edit icon
 * opens the edit screen.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.mine.AddAddressActivity;
import com.alvebex.yunshisheng.mine.EditAddressActivity;
import com.alvebex.yunshisheng.model.AddressModel;
import com.alvebex.yunshisheng.view.TitleBar;

import java.io.Serializable;
import java.util.List;

public class DeliveryAddressFragment extends BaseListFragment<AddressModel, BaseViewHolder> {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    Unbinder unbinder;

    @BindView(R.id.tv_goto_add)
    TextView tvGotoAdd;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.rv)
    RecyclerView rv;

    String type = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(AddAddressActivity.class);
            }
        });

        // The extra may be absent, which leaves type null; the literal-first equals then keeps the
        // picker listener off.
        type = getActivity().getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            getQuickAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Returns result code 1 with the chosen AddressModel under "address"; the cast
                    // selects the Serializable overload of putExtra.
                    getActivity().setResult(1, new Intent().putExtra("address", (Serializable) getQuickAdapter().getData().get(position)));
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public synchronized void getData(int page) {
        // The page argument is ignored: every call fetches the logged-in user's full address list
        // and replaces the adapter data, so paging never appends rows here.
        getHttpService().address_list(WanLHApp.get().getUserModel().getUser_id() + "")
                .compose(this.<BasicModel<List<AddressModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<AddressModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<AddressModel>> model) {
                        getQuickAdapter().setNewData(model.getData());
                        // Checked on the adapter after setNewData, so the panel follows what is
                        // actually shown.
                        llNull.setVisibility(getQuickAdapter().getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        onRefreshComplete();
                    }
                });
    }

    @Override
    protected void cover(BaseViewHolder helper, final AddressModel item) {
        helper.setText(R.id.tv_name, item.getConsignee());
        helper.setText(R.id.tv_first_name, item.getConsignee().substring(0, 1).toUpperCase());
        // Appending "" yields a String whatever getMobile returns, so setText uses its text
        // overload and never treats the value as a resource id.
        helper.setText(R.id.tv_number, item.getMobile() + "");
        // Province, city, district and street are joined with no separator, e.g. "A" + "B" + "C" +
        // "12 Road" gives "ABC12 Road".
        helper.setText(R.id.tv_address, item.getProvince_name() + item.getCity_name() + item.getDistrict_name() + item.getAddress());
        helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), EditAddressActivity.class).putExtra("address", item));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which inflates the layout; the @BindView fields
        // stay null until then, and onViewCreated relies on them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_address;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_address;
    }
}
