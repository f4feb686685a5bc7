/*
 * Shows Report objects in a RecyclerView, one single_itemview_report row each, with its date, cell
 * number and identifier. Dates arrive as yyyy-MM-dd text and are shown as day, short month name
 * and year. The delete and edit icons hand the row's report to a ReportItemListener supplied by
 * the caller. Tapping the row opens ReportDetailActivity with the report as JSON. The adapter
 * reads the caller's list on every bind and count, so it shows that list's current contents.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.activity.ReportDetailActivity;
import com.pk.gov.pitb.egadget.monitoring.response.Report;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
    private Context context;
    private List<Report> reports;
    private ReportItemListener listener;

    /**
     * Both formats are built once in the constructor and reused on every bind; neither is given a
     * locale, so month names follow the device default.
     */
    private SimpleDateFormat displayDateFormat;
    private SimpleDateFormat sourceDateFormat;

    public ReportAdapter(List<Report> reports, Context context, ReportItemListener listener) {
        this.context = context;
        this.reports = reports;
        this.listener = listener;
        sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
    }

    /**
     * onDeleteClick may throw JSONException; the delete click handler catches it and prints the
     * stack trace, so the exception never reaches RecyclerView.
     */
    public interface ReportItemListener {

        void onDeleteClick(Report report) throws JSONException;

        void onEditClick(Report report);
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        private TextView imeiView;
        private ImageView editIcon;
        private ImageView deleteIcon;
        private TextView dateView;
        private TextView cellNumberView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            editIcon = itemView.findViewById(R.id.iv_edit);
            imeiView = itemView.findViewById(R.id.tv_imei1);
            dateView = itemView.findViewById(R.id.tv_date);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            cellNumberView = itemView.findViewById(R.id.tv_contact);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ReportViewHolder holder, final int position) {

        // When the stored text does not match yyyy-MM-dd, parse throws, the stack trace is
        // printed, and setText is skipped for the date view.
        Date date = null;
        try {
            date = sourceDateFormat.parse(reports.get(position).getDate());
            String dateStr = displayDateFormat.format(date);
            holder.dateView.setText(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.cellNumberView.setText(reports.get(position).getCellNumber());

        holder.imeiView.setText(reports.get(position).getIdentifier());

        // All three listeners are set again on every bind, so each captures the position of its
        // latest bind and reads that index from the list when clicked.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report report = reports.get(position);
                try {
                    listener.onDeleteClick(report);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Report report = reports.get(position);
                listener.onEditClick(report);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ReportDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run when the given context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole report is serialized with Gson under the "Report" key, for
                // ReportDetailActivity to read back.
                intent.putExtra("Report", new Gson().toJson(reports.get(position)));
                context.startActivity(intent);

            }
        });

    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_itemview_report, parent, false);

        return new ReportViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }
}
