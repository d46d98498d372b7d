/*
 * Shows one card per followed user, with a profile picture loaded by Glide, a name and a
 * description, and opens SeeUser for that user on tap. Each row reads one map from the nested list
 * and uses a fixed default image URL when the profile image string is empty. The intent marks the
 * list as following by sending "yes" under soloFollowing.
 */
package com.mibetor.beautybag;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Map;

public class UserAdapterFollowing extends RecyclerView.Adapter<UserAdapterFollowing.MyViewHolder>{

    private Context mContext;
    /**
     * Each outer entry is a row. Its inner list holds maps keyed imageProfile, nameUser,
     * nameDescription and uid.
     */
    private List<List<Map<String, Object>>> itemList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView name, description;

        public MyViewHolder(View view){
            super(view);

            // Uses the my_cardview user card IDs, so this layout must define profile_image,
            // nameUserText and nameDescriptionText.
            img = view.findViewById(R.id.profile_image);
            name = view.findViewById(R.id.nameUserText);
            description = view.findViewById(R.id.nameDescriptionText);

        }
    }

    public UserAdapterFollowing(Context mContext, List<List<Map<String, Object>>> itemList){
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder (ViewGroup parent, int viewType){
        //infla el archivo personalizado

        View view = LayoutInflater.from (mContext).inflate(R.layout.my_cardview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // Row n uses itemList.get(n).get(n); for example, row 1 reads the second map of the second
        // inner list, so that list needs at least n+1 maps.
        final List<Map<String, Object>> item = itemList.get(position);

        // toString is called on each value, so every one of the four keys must map to a non-null
        // value.
        final String imageProfile = item.get(position).get("imageProfile").toString();
        final String nameUser = item.get(position).get("nameUser").toString();
        final String nameDescription = item.get(position).get("nameDescription").toString();
        final String uid = item.get(position).get("uid").toString();

        String imgNull = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2Fprofile-default.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        // Only an empty string selects the fallback URL. Any other string, valid or not, is passed
        // to Glide unchanged.
        if(imageProfile.isEmpty()){
            // Caching all variants on disk lets rows that scroll back into view skip the network.
            Glide.with(mContext).load(imgNull).diskCacheStrategy (DiskCacheStrategy.ALL).into(holder.img);
        }else{
            //cargar datos en el view holder
            Glide.with(mContext).load(imageProfile).diskCacheStrategy (DiskCacheStrategy.ALL).into(holder.img);
        }


        holder.name.setText(nameUser);
        holder.description.setText(nameDescription);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys must match what SeeUser reads. uid identifies which user it
                // shows.
                Intent i = new Intent(mContext, SeeUser.class);
                i.putExtra("uidGet", uid);
                i.putExtra("nameUserGet", nameUser); //metieendolo en paquete
                i.putExtra("descUserGet", nameDescription);
                // "yes" distinguishes this list from the followers adapter, which sends "no" under
                // the same key.
                i.putExtra("soloFollowing", "yes");

                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount(){
        // Counts the outer entries; an empty list shows nothing.
        return itemList.size();
    }
}
