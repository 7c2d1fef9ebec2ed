/*
 * Binds a list of AppInfo records to rows inflated from applist_item. The holder looks up the
 * image and name views once. onBindViewHolder then fills them from the record at that position and
 * sets a tap handler. The context is used for inflation and for Glide, and on a tap it is cast to
 * AppsActionListener. A context that does not implement that interface throws ClassCastException
 * on the first tap.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import apps.AppInfo;

import callbacks.AppsActionListener;

import trending.photo.editor.CyborgPhotoEditor.R;

/**
 * Grid of apps, each shown as its logo and name.
 * A tap opens the app's link through the context's AppsActionListener.openUrl.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    public Context context;
    public ArrayList<AppInfo> apps;

    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.applist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // The position indexes the list directly, so it must be below apps.size(), which
        // getItemCount reports from the same list.
        final AppInfo app = apps.get(position);
        Glide.with(context).load(app.logoLink).into(holder.image);
        holder.name.setText(app.name);
        // A new listener is set on every bind and replaces the one from the row's previous item.
        // This way a recycled row opens the link of the app it now shows, captured in the final
        // local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AppsActionListener) context).openUrl(app.appLink);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public AppViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.app_image);
            name = view.findViewById(R.id.app_name);
        }
    }
}
