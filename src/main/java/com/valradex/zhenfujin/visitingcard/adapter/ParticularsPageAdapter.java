/*
 * Feeds a RecyclerView from a list of ParticularsPageBean, one section per position.
 * getItemViewType maps a position to a section type, and onCreateViewHolder builds a holder for
 * that type. onBindViewHolder fills the holder only for the head section. The head row inflates
 * pp_head_viewpager and shows sixteen text fields of the bean at position 0. The other sections
 * get a blank View and nothing is bound to them.
 */
package com.valradex.zhenfujin.visitingcard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valradex.zhenfujin.R;
import com.valradex.zhenfujin.visitingcard.bean.ParticularsPageBean;

import java.util.List;

public class ParticularsPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<ParticularsPageBean> beans;
    /**
     * View type ids. getItemViewType maps positions 0 to 3 onto these in order, and later ones to
     * OTHER_PRODUCTS.
     */
    public static final int HEAD=0;
    public static final int BASIC_INFORMATION=1;
    public static final int TENEMENT=2;
    public static final int OTHER_PRODUCTS=3;
    /**
     * Overwritten on every getItemViewType call, so it holds only the type of the position asked
     * about last.
     */
    public int currentType=0;
    public ParticularsPageAdapter(Context context, List<ParticularsPageBean> beans) {
        this.context = context;
        this.beans=beans;
        this.inflater=LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the HEAD type gets its layout; the other sections get an empty row.
        if (viewType==HEAD){
            // HeadViewHolder looks up its sixteen TextViews once, in its constructor.
            return new HeadViewHolder(inflater.inflate(R.layout.pp_head_viewpager,null),context);
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps a bare View
        // for the sections that have no layout.
        return new RecyclerView.ViewHolder(new View(context)){};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean is fetched for every position, but only the head section uses it.
        ParticularsPageBean bean=beans.get(position);
        if (getItemViewType(position)==HEAD){
            // This cast holds because onCreateViewHolder built a HeadViewHolder for the HEAD type,
            // and both methods use the same position-to-type mapping.
            HeadViewHolder headViewHolder=(HeadViewHolder) holder;
            headViewHolder.tvName.setText(bean.getName());
            headViewHolder.tvPosition.setText(bean.getPosition());
            headViewHolder.tvBloc.setText(bean.getBloc());
            headViewHolder.tvCompany.setText(bean.getCompany());
            headViewHolder.tvType.setText(bean.getType());
            headViewHolder.tvPrice.setText(bean.getPrice());
            headViewHolder.tvRoomSetup.setText(bean.getRoomsetup());
            headViewHolder.tvCentiare.setText(bean.getCentiare());
            headViewHolder.tvHowmuch.setText(bean.getHowmuch());
            headViewHolder.tvOrientation.setText(bean.getOrientation());
            headViewHolder.tvFloor.setText(bean.getFloor());
            headViewHolder.tvTime.setText(bean.getTime());
            headViewHolder.tvElevator.setText(bean.getElevator());
            headViewHolder.tvTypetwo.setText(bean.getTypetwo());
            headViewHolder.tvBuildingNames.setText(bean.getBuildingnames());
            headViewHolder.tvHousingSituation.setText(bean.getHousingsituation());
        }
    }

    @Override
    public int getItemCount() {
        // The item count equals the number of beans. Five beans give positions 0 to 4, with types
        // HEAD, BASIC_INFORMATION, TENEMENT, OTHER_PRODUCTS and OTHER_PRODUCTS.
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions above 3 take OTHER_PRODUCTS, the last section.
        switch (position){
            case 0:
                currentType=HEAD;
                break;
            case 1:
                currentType=BASIC_INFORMATION;
                break;
            case 2:
                currentType=TENEMENT;
                break;
            case 3:
            default:
                currentType=OTHER_PRODUCTS;
                break;
        }
        return currentType;
    }
    /**
     * Caches the head row's TextViews so binding needs no view lookups.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder{
        private Context context;
        private TextView tvName,tvPosition,tvBloc,tvCompany,tvType,tvPrice,tvRoomSetup,tvCentiare,
                tvHowmuch,tvOrientation,tvFloor,tvTime,tvElevator,tvTypetwo,tvBuildingNames,tvHousingSituation;
        public HeadViewHolder(View v, Context context) {
            super(v);
            this.context=context;
            tvName=v.findViewById(R.id.pp_adapter_name);
            tvPosition=v.findViewById(R.id.pp_adapter_position);
            tvBloc=v.findViewById(R.id.pp_adapter_bloc);
            tvCompany=v.findViewById(R.id.pp_adapter_company);
            tvType=v.findViewById(R.id.pp_adapter_type);
            tvPrice=v.findViewById(R.id.pp_adapter_price);
            tvRoomSetup=v.findViewById(R.id.pp_adapter_room_setup);
            tvCentiare=v.findViewById(R.id.pp_adapter_centiare);
            tvHowmuch=v.findViewById(R.id.pp_adapter_howmuch);
            tvOrientation=v.findViewById(R.id.pp_adapter_orientation);
            tvFloor=v.findViewById(R.id.pp_adapter_floor);
            tvTime=v.findViewById(R.id.pp_adapter_time);
            tvElevator=v.findViewById(R.id.pp_adapter_elevator);
            tvTypetwo=v.findViewById(R.id.pp_adapter_typetwo);
            tvBuildingNames=v.findViewById(R.id.pp_adapter_buildingnames);
            tvHousingSituation=v.findViewById(R.id.pp_adapter_housingsituation);
        }
    }
}
