/*
 * Binds a list of Item objects to cards showing a category icon, a name and a description, and
 * lets the signed-in user inspect and delete each item. Tapping a card opens a details dialog. Its
 * Remove button opens a confirmation dialog, and Yes rebuilds the item as a five-field map and
 * removes it from the "item" array of the user's document under Users. When that update succeeds,
 * a toast is shown and BeautyBag is started. The document reference is fixed when the adapter is
 * constructed, from the user signed in at that moment.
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

public class UserAdapterDetailCategory extends RecyclerView.Adapter<UserAdapterDetailCategory.MyViewHolder>{

    private Context mContext;
    private List<Item> itemList;

    /**
     * Read once at construction. If nobody is signed in this is null and the next initializer
     * throws NullPointerException, so the adapter may only be created after sign-in.
     */
    private FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Resolves to Users/<uid>; every removal this adapter issues updates this single document.
     */
    public DocumentReference UsersRef = db.document("Users/" + fuser.getUid());

    int totalItem;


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
     * The list is stored by reference, so the caller's later edits to it are what onBindViewHolder
     * and getItemCount read.
     */
    public UserAdapterDetailCategory(Context mContext, List<Item> itemList){
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder (ViewGroup parent, int viewType){
        //infla el archivo personalizado

        View view = LayoutInflater.from (mContext).inflate(R.layout.my_cardview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        // position indexes itemList directly and runs from 0 to getItemCount()-1.
        final Item item = itemList.get(position);

        final String category = item.getCategory();
        final String product = item.getProduct();
        final String brand = item.getBrand();
        final String name = item.getName();
        final String description = item.getDescription();

        // A switch on a String calls hashCode on it, so a null category throws
        // NullPointerException. A category outside the nine cases falls to default and sets no
        // image, so the holder keeps whatever image it showed before being recycled.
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


        //mostrar datos del item filtrado
        holder.name.setText(name);
        holder.description.setText(description);

        // The listener captures the final locals above, so both dialogs and the removal use the
        // values read at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(mContext);
                build.setTitle(name);
                // For example, an item with description "Matte", product "Lipstick" and brand
                // "Acme" gives "Matte\nProduct type: Lipstick\nBrand: Acme".
                build.setMessage(description+"\nProduct type: "+product+"\nBrand: "+brand);
                // The empty handler is enough, because AlertDialog dismisses itself after any
                // button click.
                build.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Remove does not delete anything by itself; it only opens a second dialog asking
                // for confirmation, with the same fields.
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

                                // The map must equal the stored array element. Firestore
                                // arrayRemove deletes only elements equal to the given value, so a
                                // stored entry that differs in any key or value stays in place and
                                // the update still succeeds.
                                HashMap<String, Object> newItem = new HashMap<>();
                                newItem.put("brand", brand);
                                newItem.put("category", category);
                                newItem.put("description", description);
                                newItem.put("name", name);
                                newItem.put("product", product);

                                // Only a success listener is attached, so if the update fails
                                // there is no toast and no screen change.
                                UsersRef.update("item", FieldValue.arrayRemove(newItem)).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Toast.makeText(mContext, "Removed", Toast.LENGTH_SHORT).show();
                                        // itemList itself is not changed here; after the removal
                                        // the app moves on by starting BeautyBag.
                                        Intent i = new Intent(mContext, BeautyBag.class);
                                        mContext.startActivity(i);
                                    }
                                });
                            }
                        });

                        // No just closes the confirmation and writes nothing.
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
        // The row count is the list size, so an empty list shows no cards.
        return itemList.size();
    }
}
