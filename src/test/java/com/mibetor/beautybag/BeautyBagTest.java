/*
 * Robolectric tests of BeautyBag's whole-bag and category views, and of removing an item through
 * its dialogs. Before each test, signIn signs in "ana" and writes her document with red, liner and
 * gloss in that order, so every test starts from the same data. start picks a Spinner entry and
 * runs the main looper until the adapter is set. row and text then read the shown rows, and stored
 * reads the array back to check what a removal left. FollowTest reuses start, row and text.
 */
package com.mibetor.beautybag;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BeautyBagTest {

    /**
     * Brand, description and product are derived from the name. For example, item("Lips", "Red")
     * gives "Red brand", "Red text" and "Red type", which the dialog assertions rely on.
     */
    static Map<String, Object> item(String category, String name){
        Map<String, Object> item = new HashMap<>();
        item.put("brand", name + " brand");
        item.put("category", category);
        item.put("description", name + " text");
        item.put("name", name);
        item.put("product", name + " type");
        return item;
    }

    /**
     * The order and categories matter: "All" row 1 is Liner, while "Lips" keeps only red and
     * gloss, so its row 1 is Gloss.
     */
    private final Map<String, Object> red = item("Lips", "Red"), liner = item("Eyes", "Liner"), gloss = item("Lips", "Gloss");

    @Before
    public void signIn(){
        FirebaseAuth.getInstance().signIn("ana");
        Map<String, Object> user = new HashMap<>();
        user.put("item", new ArrayList<>(Arrays.asList(red, liner, gloss)));
        FirebaseFirestore.getInstance().document("Users/ana").set(user);
    }

    static BeautyBag start(String choice){
        BeautyBag bag = Robolectric.setupActivity(BeautyBag.class);
        Spinner spinner = bag.findViewById(R.id.spinner);
        // If no entry equals choice, no selection is made and the Spinner stays on its first
        // entry, so a misspelled choice shows the whole bag.
        for (int i = 0; i < spinner.getCount(); i++){
            if (spinner.getItemAtPosition(i).equals(choice)){
                spinner.setSelection(i);
            }
        }
        // Idling runs the selection callback and the document read's listener. Without it the
        // recycler has no adapter yet.
        shadowOf(getMainLooper()).idle();
        return bag;
    }

    static View row(BeautyBag bag, int position){
        RecyclerView recycler = bag.findViewById(R.id.recycler);
        // This returns null for a row that has not been laid out, which makes the call throw, so
        // position must be one that is on screen.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(BeautyBag bag){
        return ((RecyclerView) bag.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    static String text(View view, int id){
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private List<Object> stored(){
        // get() here returns a Task that is already complete, so getResult needs no wait.
        return (List<Object>) FirebaseFirestore.getInstance().document("Users/ana").get().getResult().get("item");
    }

    @Test
    public void bagShowsEveryItem(){
        BeautyBag bag = start("All");
        assertEquals(3, count(bag));
        assertEquals("Liner", text(row(bag, 1), R.id.nameText));
        assertEquals("Gloss text", text(row(bag, 2), R.id.descriptionText));
    }

    @Test
    public void categoryShowsItsItemsWithItsPicture(){
        BeautyBag bag = start("Lips");
        assertEquals(2, count(bag));
        assertEquals("Gloss", text(row(bag, 1), R.id.nameText));
        ImageView img = row(bag, 1).findViewById(R.id.img);
        assertEquals(R.drawable.labios, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapShowsDetails(){
        // The message puts the description first, then "Product type: " with the product, then
        // "Brand: " with the brand, each on its own line.
        row(start("All"), 1).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Liner", dialog.getTitle());
        assertEquals("Liner text\nProduct type: Liner type\nBrand: Liner brand", dialog.getMessage());
    }

    // A dialog's button hands its click to the main looper.
    private static void click(int button){
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Taps the row, presses the details dialog's negative button to reach the confirmation, then
     * presses answer. It returns the activity started by that answer, or null if none was started.
     */
    private static Intent remove(BeautyBag bag, int position, int answer){
        row(bag, position).performClick();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Are your sure you want remove this item?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(answer);
        return shadowOf(bag).getNextStartedActivity();
    }

    private static void yes(BeautyBag bag, int position){
        // A yes answer shows the "Removed" toast and restarts BeautyBag.
        Intent next = remove(bag, position, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Removed", ShadowToast.getTextOfLatestToast());
        assertEquals(BeautyBag.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void yesRemovesThatItemFromTheBag(){
        // Removing row 1 of "All" takes out Liner. A fresh start reads the document again and
        // shows the 2 remaining items.
        yes(start("All"), 1);
        assertEquals(Arrays.asList(red, gloss), stored());
        assertEquals(2, count(start("All")));
    }

    @Test
    public void yesRemovesThatItemFromACategory(){
        // Row 1 of "Lips" is Gloss, so Gloss is removed and Liner, which is at index 1 of the
        // whole bag, stays. This shows the item is removed by its value, not by its position in
        // the whole bag.
        yes(start("Lips"), 1);
        assertEquals(Arrays.asList(red, liner), stored());
    }

    @Test
    public void noKeepsTheBag(){
        // A no answer starts nothing, shows no toast, and leaves all three items stored.
        assertNull(remove(start("All"), 0, AlertDialog.BUTTON_NEGATIVE));
        assertEquals(Arrays.asList(red, liner, gloss), stored());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
