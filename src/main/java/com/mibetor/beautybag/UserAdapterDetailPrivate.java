/*
 * Shows one card per entry of a nested list of item maps, with a category icon, a name and a
 * description, and lets the signed-in user delete an entry. Each row takes one map from its inner
 * list and reads the category, product, brand, name and description keys as strings. Tapping a
 * card opens a details dialog. Its Remove button asks for confirmation, and Yes rebuilds the map
 * from those strings and removes it from the "item" array of the user's document under Users. When
 * that update succeeds, a toast is shown and BeautyBag is started.
 */
package com.mibetor.beautybag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAdapterDetailPrivate extends RecyclerView.Adapter<UserAdapterDetailPrivate.MyViewHolder>{

    private Context mContext;
    /**
     * The outer list supplies the rows. Each inner list holds maps with the five item keys.
     */
    private List<List<Map<String, Object>>> itemListAll;

    /**
     * Read at construction. If no user is signed in, the next initializer throws
     * NullPointerException on this null, so the adapter must be created after sign-in.
     */
    private FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Resolves to Users/<uid>, the one document every removal in this adapter updates.
     */
    public DocumentReference UsersRef = db.document("Users/" + fuser.getUid());

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView name, description;

        public MyViewHolder(View view){
            super(view);

            img =view.findViewById(R.id.img);
            name = view.findViewById(R.id.nameText);
            description = view.findViewById(R.id.descriptionText);

        }
    }

    /**
     * Kept by reference, so edits the caller makes later are what binding and getItemCount read.
     */
    public UserAdapterDetailPrivate(Context mContext, List<List<Map<String, Object>>> itemListAll){
        this.mContext = mContext;
        this.itemListAll = itemListAll;
    }

    @Override
    public MyViewHolder onCreateViewHolder (ViewGroup parent, int viewType){
        //infla el archivo personalizado
        View view = LayoutInflater.from (mContext).inflate(R.layout.my_cardview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


       // Row n reads the outer entry at n and then, below, the map at n inside it. For example,
       // row 2 uses itemListAll.get(2).get(2), so the inner list for row n needs more than n
       // entries or get throws IndexOutOfBoundsException.
       final List<Map<String, Object>> item = itemListAll.get(position);

        // Each key must be present with a non-null value, since toString is called on it. A
        // non-string value becomes text; a stored number 5 becomes "5", which the later
        // arrayRemove then compares as a string.
        final String category = item.get(position).get("category").toString();
        final String product = item.get(position).get("product").toString();
        final String brand = item.get(position).get("brand").toString();
        final String name = item.get(position).get("name").toString();
        final String description = item.get(position).get("description").toString();


        // Switching on a String throws on null. Unknown categories hit default and set no image,
        // so a recycled holder keeps its previous picture.
        switch (category){
            case "Face":
                holder.img.setImageResource(R.drawable.cara);
                break;
            case "Eyes":
                holder.img.setImageResource(R.drawable.ojos);
                break;
            case "Lips":
                holder.img.setImageResource(R.drawable.labios);
                break;
            case "Hair":
                holder.img.setImageResource(R.drawable.pelo);
                break;
            case "Body":
                holder.img.setImageResource(R.drawable.cuerpo);
                break;
            case "Fragrance":
                holder.img.setImageResource(R.drawable.fragrance);
                break;
            case "Hands":
                holder.img.setImageResource(R.drawable.manos);
                break;
            case "Feet":
                holder.img.setImageResource(R.drawable.pies);
                break;
            case "Intimate":
                holder.img.setImageResource(R.drawable.utero);
                break;
            default:
                break;
        }

        holder.name.setText(name);
        holder.description.setText(description);

        // The click handlers capture the final strings from this bind, not the current contents of
        // itemListAll.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(mContext);
                build.setTitle(name);
                // The message puts the description first, then "Product type: " and "Brand: " on
                // their own lines.
                build.setMessage(description+"\nProduct type: "+product+"\nBrand: "+brand);
                // Close needs no code, because AlertDialog dismisses itself after a button click.
                build.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Remove only opens a second dialog asking for confirmation; nothing is written
                // until Yes.
                build.setNegativeButton("Remove", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {


                        AlertDialog.Builder build = new AlertDialog.Builder(mContext);

                        build.setTitle("Are your sure you want remove this item?");
                        build.setMessage(name+"\n"+description+ "\nProduct type: "+
                                product+"\nBrand: "+brand);

                        build.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Firestore arrayRemove removes only elements equal to this map.
                                // Because the values were converted with toString, a stored
                                // element with non-string values or any extra key is not equal and
                                // stays, while the update still reports success.
                                HashMap<String, Object> newItem = new HashMap<>();
                                newItem.put("brand", brand);
                                newItem.put("category", category);
                                newItem.put("description", description);
                                newItem.put("name", name);
                                newItem.put("product", product);

                                // Only success is handled, so a failed update produces no toast
                                // and no navigation.
                                UsersRef.update("item", FieldValue.arrayRemove(newItem)).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Toast.makeText(mContext, "Removed", Toast.LENGTH_SHORT).show();
                                        // itemListAll is not changed locally; after the removal
                                        // the app moves on by starting BeautyBag.
                                        Intent i = new Intent(mContext, BeautyBag.class);
                                        mContext.startActivity(i);
                                    }
                                });
                            }
                        });

                        // No just dismisses the confirmation without writing anything.
                        build.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog dialog = build.create();
                        dialog.show();

                    }
                });
                AlertDialog dialog = build.create();
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount(){
        // Counts outer entries only; an empty outer list shows no cards.
        return itemListAll.size();
    }
}
