/*
 * Lists past analysis records of one kind in a pull-to-refresh list, with the kind chosen by the
 * integer "type" extra. initData sets the title, attaches RecordAdapter and the refresh listener,
 * then starts a refresh. onRefresh sends the list request, and onRequestSuccessOnUi replaces the
 * shared records list and redraws the adapter that reads from it. Tapping a row's detail view
 * opens GeomanticAnalysisActivity with that record's id and the same type.
 */
package com.tellarix.compass.my

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellarix.compass.aiassess.request.AssessRecordRequest
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.bean.AnalysisRecordInfo
import com.tellarix.compass.compass.GeomanticAnalysisActivity
import com.tellarix.compass.databinding.ActivityAnalysisRecordBinding
import com.tellarix.compass.databinding.ItemAnalysisRecordBinding
import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.BaseResponse
import com.tellarix.compass.widget.BindingViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class AnalysisRecordActivity : BaseActivity<ActivityAnalysisRecordBinding>(), OnRefreshListener {
    var records = ArrayList<AnalysisRecordInfo>();
    var type = 1; //1：风水，其他：AI
    override fun initData() {
        setStatusBarType(3);
        // The extra is cast to a non-null Int, so the screen has to be launched with an Int
        // "type", as start does; an absent extra makes this cast throw.
        type = intent.getSerializableExtra("type") as Int;
        if (type==1) {
            binding.tvTitle.setText("风水分析记录");
        }else{
            binding.tvTitle.setText("AI测房分析记录");
        }

        binding.rvRecord.setLayoutManager(LinearLayoutManager(this));
        adapter = RecordAdapter();
        binding.rvRecord.adapter = adapter;
        binding.srlRefresh.setOnRefreshListener(this);
        // The listener is set before this call, so the refresh that autoRefresh starts reaches
        // onRefresh and loads the list without the user pulling.
        binding.srlRefresh.autoRefresh();
        binding.ivBack.setOnClickListener {
            finish();
        }
    }

    var adapter: RecordAdapter? = null;

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Each pull sends a fresh AssessRecordRequest for the current type; the result comes back
        // through onRequestSuccessOnUi.
        sendRequestForList(AssessRecordRequest(type), AnalysisRecordInfo::class.java, this);
    }

    override fun onRequestSuccessOnUi(request: BaseRequest, response: BaseResponse<Any>) {
        super.onRequestSuccessOnUi(request, response);
        binding.srlRefresh.finishRefresh();
        // Clearing first makes every refresh replace the list instead of appending repeats; a null
        // content leaves the list empty.
        records.clear();
        // The unchecked cast assumes content is the collection requested with AnalysisRecordInfo
        // as the element class.
        response.content?.let { records.addAll(it as Collection<AnalysisRecordInfo>) };
        binding.rvRecord.adapter?.notifyDataSetChanged();
    }

    inner class RecordAdapter : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return BindingViewHolder(
                ItemAnalysisRecordBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val mLocalBinding: ItemAnalysisRecordBinding =
                holder.binding as ItemAnalysisRecordBinding
            val info = records.get(position);
            mLocalBinding.tvBirthday.text = "出生日期：" + info.year;
            mLocalBinding.tvGender.text = "性别：" + info.sex;
            mLocalBinding.tvTime.text = "分析日期：" + info.date;
            // The listener is set again on every bind, so a recycled row always opens the record
            // it currently shows.
            mLocalBinding.tvDetail.setOnClickListener {
                GeomanticAnalysisActivity.start(
                    this@AnalysisRecordActivity,
                    info.id,type
                );
            }
        }

        override fun getItemCount(): Int {
            // The count follows records, so it stays zero until the first response arrives.
            return records.size;
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, AnalysisRecordActivity::class.java);
            // Stored as an Int extra, which initData reads back and casts.
            intent.putExtra("type",type);
            context.startActivity(intent);
        }
    }


}
