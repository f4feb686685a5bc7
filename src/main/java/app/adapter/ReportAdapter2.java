/*
 * Lists Unsent records in a RecyclerView, one unsent_listview row each, showing form type, date,
 * model and time. A tap passes the record and its adapter position to the listener's onItemClick.
 * A long press opens a confirmation dialog, and only its yes button calls onDelete. The click
 * handlers are attached once, when a holder is created. They read getAdapterPosition when fired,
 * so they follow whichever record the holder was last bound to. The list is the caller's own
 * reference, read on every bind and count.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pk.gov.pitb.egadget.monitoring.R;
import com.pk.gov.pitb.egadget.monitoring.model.Unsent;

import java.util.List;

public class ReportAdapter2 extends RecyclerView.Adapter<ReportAdapter2.UnsentViewHolder> {
    private Context context;
    private List<Unsent> unsentList;
    private ReportItemListener listener;

    public ReportAdapter2(List<Unsent> unsentList, Context context, ReportItemListener listener) {
        this.context = context;
        this.unsentList = unsentList;
        this.listener = listener;
    }

    public interface ReportItemListener {

        void onItemClick(Unsent unsent, int position);

        void onDelete(Unsent unsent, int position);
    }

    /**
     * The dialog title is the app name and the icon is the platform alert drawable. The position
     * is fixed at long-press time and looked up again only when yes is pressed. The no button has
     * a null listener, so it just dismisses the dialog.
     */
    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.confirmDelete)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // continue with delete
                        listener.onDelete(unsentList.get(position), position);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Holds the four text views of one row and attaches the tap and long-press handlers once, at
     * creation, rather than on every bind.
     */
    public class UnsentViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView modelView;
        private TextView categoryView;
        private TextView timeView;

        public UnsentViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView.findViewById(R.id.tv_category);
            modelView = itemView.findViewById(R.id.tv_model);
            timeView = itemView.findViewById(R.id.tv_time);
            dateView = itemView.findViewById(R.id.tv_date);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onItemClick(unsentList.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(getAdapterPosition());
                    // Returning true marks the long press as handled, so the ordinary click
                    // handler does not also fire after it.
                    return true;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final UnsentViewHolder holder, final int position) {

        // A form type of "sale", matched in any letter case, is shown as "Sold". Any other type is
        // shown exactly as stored.
        if (unsentList.get(position).getFormType().equalsIgnoreCase("sale")) {
            holder.categoryView.setText("Sold");
        } else {
            holder.categoryView.setText(unsentList.get(position).getFormType());
        }
        holder.dateView.setText(unsentList.get(position).getDate());
        // A null or whitespace-only model hides the view with GONE, so it takes no space in the
        // row. VISIBLE is set again in the other branch because holders are reused, and a hidden
        // view would otherwise stay hidden for a later record.
        if (unsentList.get(position).getModel() == null || unsentList.get(position).getModel().trim().length() == 0) {
            holder.modelView.setVisibility(View.GONE);
        } else {
            holder.modelView.setVisibility(View.VISIBLE);
            holder.modelView.setText(unsentList.get(position).getModel());
        }
        holder.modelView.setText(unsentList.get(position).getModel());
        // The time view takes getDateTime, while the date view above takes getDate.
        holder.timeView.setText(unsentList.get(position).getDateTime());
    }

    @Override
    public UnsentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unsent_listview, parent, false);
        return new UnsentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return unsentList.size();
    }


}
