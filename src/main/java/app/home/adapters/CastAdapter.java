/*
 * Fills item_cast rows with each cast member's name, character and profile photo. RecyclerView
 * calls onCreateViewHolder to inflate a row, and CastHolder looks up its three views once.
 * onBindViewHolder then copies one CastItem into those views for each position, and rows have no
 * click handling.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garmevia.vhdmoviesonline2023.R;

import app.home.models.CastItem;

import java.util.ArrayList;

public class CastAdapter extends RecyclerView.Adapter<CastAdapter.CastHolder> {

    /**
     * This is the same list object the caller passed in, not a copy, so later changes to it show
     * only after the caller notifies the adapter.
     */
    private ArrayList<CastItem> cast;
    private Context context;

    public CastAdapter(Context context, ArrayList<CastItem> arrayList) {
        cast = arrayList;
        this.context = context;
    }

    public class CastHolder extends RecyclerView.ViewHolder {
        private TextView characterName;
        private TextView name;
        private ImageView profileImage;

        CastHolder(View view) {
            super(view);
            profileImage = view.findViewById(R.id.profile_image);
            name = view.findViewById(R.id.txtname);
            characterName = view.findViewById(R.id.txtchar);
        }
    }

    @Override
    public void onBindViewHolder(CastHolder holder, int position) {
        CastItem castItem = cast.get(position);

        holder.name.setText(castItem.getName());
        holder.characterName.setText(castItem.getCharacter());

        // The profile path is appended to a fixed 185-pixel-wide image base URL, and a null path
        // becomes the text "null" in that URL. Black fills the view while loading and when the
        // load fails.
        Glide.with(context)
                .load("https://" + "www.themoviedb.org/t/p/w185/" + castItem.getProfileImage()).placeholder(
                        R.color.black)
                .error(
                        R.color.black)
                .centerCrop()
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL)
                .into(holder.profileImage);
    }

    @Override
    public CastHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cast, viewGroup, false);
        return new CastHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return cast != null ? cast.size() : 0;
    }
}
