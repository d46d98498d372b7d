/*
 * Shows parts of the signed-in user's "Users/<uid>" document in one RecyclerView, with the
 * Spinner's entry deciding which array field is shown and through which adapter. onCreate binds
 * the list and the document reference. Each Spinner selection reads the document again and hands
 * the entry and the snapshot to show, which sets a new adapter. perEntry and array turn document
 * fields into the list shapes the adapters take, and a missing field gives an empty list. A user
 * must be signed in before the activity is created.
 */
package com.mibetor.beautybag;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The home screen: the signed-in user's bag, one category of it, or the users who follow them or
 * whom they follow, as the Spinner chooses.
 */
public class BeautyBag extends Activity {

    private RecyclerView recycler;
    /**
     * Its path is fixed in onCreate from the uid signed in at that moment, and every selection
     * reads this same document.
     */
    private DocumentReference UsersRef;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_bag);

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // getCurrentUser() must not be null here, or getUid() throws before the screen is built.
        UsersRef = FirebaseFirestore.getInstance().document("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid());

        // Fires once for the first entry, "All", when the screen is first laid out.
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String choice = parent.getItemAtPosition(position).toString();
                // The choice is captured as final for the callback. Because the document is read
                // afresh on every selection, changes written since the last read show on the next
                // choice.
                UsersRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot user) {
                        show(choice, user);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void show(String choice, DocumentSnapshot user){
        // Any entry other than the three fixed ones is taken as a category name.
        switch (choice){
            case "All":
                recycler.setAdapter(new UserAdapterDetailPrivate(this, perEntry(user, "item")));
                break;
            case "Followers":
                recycler.setAdapter(new UserAdapterFollowers(this, perEntry(user, "followers")));
                break;
            case "Following":
                recycler.setAdapter(new UserAdapterFollowing(this, perEntry(user, "following")));
                break;
            default:
                List<Item> items = new ArrayList<>();
                for (Map<String, Object> item : array(user, "item")){
                    // The comparison is called on choice, which is never null, so an item without
                    // a category simply fails to match. For example, with Red and Gloss in "Lips"
                    // and Liner in "Eyes", choosing "Lips" keeps Red and Gloss.
                    if (choice.equals(item.get("category"))){
                        items.add(new Item(item));
                    }
                }
                recycler.setAdapter(new UserAdapterDetailCategory(this, items));
                break;
        }
    }

    /**
     * The adapters read row p as outer.get(p).get(p), so the array goes in once per entry.
     */
    private static List<List<Map<String, Object>>> perEntry(DocumentSnapshot user, String field){
        List<Map<String, Object>> array = array(user, field);
        // This returns the same list reference n times, not copies, so the outer size equals the
        // entry count. For 3 entries the outer list has size 3, and row 1 reads the second entry.
        return Collections.nCopies(array.size(), array);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> array(DocumentSnapshot user, String field){
        Object array = user.get(field);
        // A field holding something other than a List fails this cast with a ClassCastException. A
        // field holding null, or no such field, gives an immutable empty list.
        return array == null ? Collections.<Map<String, Object>>emptyList() : (List<Map<String, Object>>) array;
    }
}
