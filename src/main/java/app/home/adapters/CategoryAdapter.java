/*
 * Shows categories as item_category rows with a name and an image, and turns a tap on a row into a
 * CategoryActivity launch. onBindViewHolder fills the row and attaches the tap handler. The
 * handler copies the category's id, name and image into an intent and hands it to
 * startActivitySafely, with no ad or network check on the way.
 */
package app.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.safedk.android.utils.Logger;
import com.garmevia.vhdmoviesonline2023.R;
import com.garmevia.vhdmoviesonline2023.CategoryActivity;

import app.home.models.CategoryItem;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    private ArrayList<CategoryItem> categories;
    private Context context;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
        this.categories = categories;
        this.context = context;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        private LinearLayout container;

        private CategoryHolder(View view) {
            super(view);
            title = view.findViewById(R.id.cat_text);
            thumbnail = view.findViewById(R.id.imageViewcat);
            container = view.findViewById(R.id.rootLayout);
        }
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int pos) {
        final CategoryItem category = categories.get(pos);

        holder.title.setText(category.getName());

        Glide.with(context)
                .load("https://" + category.getImage()).placeholder(
                        R.color.colorPrimary)
                .error(
                        R.color.colorPrimary)
                .centerCrop()
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        // The handler captures this row's category through the final local. Each bind replaces the
        // listener, so a reused holder opens the category it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CategoryActivity.class);
                // The id is sent as a String, so CategoryActivity must read it as a string extra;
                // the image goes under the key "hellprint".
                intent.putExtra("Id", String.valueOf(category.getId()));
                intent.putExtra("name", category.getName());
                intent.putExtra("hellprint", category.getImage());
                startActivitySafely(context, intent);
            }
        });

    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        CategoryHolder viewHolder = new CategoryHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    // Logs the call and starts the activity unless the intent is null
    public static void startActivitySafely(Context context, Intent mainIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged and then ignored instead of reaching startActivity.
        if (mainIntent == null) {
            return;
        }
        context.startActivity(mainIntent);
    }
}
