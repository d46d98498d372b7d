/*
 * Tests the Followers and Following views and SeeUser, reusing BeautyBagTest's start, row and
 * text. signIn stores ana with followers [leo, sol] and following [sol, leo]. The reversed order
 * puts sol at position 1 of one list and leo at position 1 of the other, which tells the two lists
 * apart. tap opens a row and checks that SeeUser was started, and the tests then read the extras
 * its Intent carries.
 */
package com.mibetor.beautybag;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /**
     * The description is the name plus " text", so Sol gives "Sol text", which the descUserGet
     * extra must match.
     */
    private static Map<String, Object> user(String uid, String name, String imageProfile){
        Map<String, Object> user = new HashMap<>();
        user.put("uid", uid);
        user.put("nameUser", name);
        user.put("nameDescription", name + " text");
        user.put("imageProfile", imageProfile);
        return user;
    }

    @Before
    public void signIn(){
        FirebaseAuth.getInstance().signIn("ana");
        // leo has an empty picture, while sol has an android.resource URI, which resolves to a
        // resource inside the app itself.
        Map<String, Object> leo = user("leo", "Leo", ""), sol = user("sol", "Sol", "android.resource://com.mibetor.beautybag/drawable/pelo");
        Map<String, Object> ana = new HashMap<>();
        ana.put("followers", Arrays.asList(leo, sol));
        ana.put("following", Arrays.asList(sol, leo));
        FirebaseFirestore.getInstance().document("Users/ana").set(ana);
    }

    private static Intent tap(String choice, int position){
        BeautyBag bag = BeautyBagTest.start(choice);
        BeautyBagTest.row(bag, position).performClick();
        // This is null when nothing was started, and the next line then fails with a
        // NullPointerException.
        Intent next = shadowOf(bag).getNextStartedActivity();
        assertEquals(SeeUser.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void followerTapOpensSeeUser(){
        // In Followers, position 1 is sol and the extras carry "no" in soloFollowing.
        Intent next = tap("Followers", 1);
        assertEquals("sol", next.getStringExtra("uidGet"));
        assertEquals("Sol", next.getStringExtra("nameUserGet"));
        assertEquals("Sol text", next.getStringExtra("descUserGet"));
        assertEquals("no", next.getStringExtra("soloFollowing"));
    }

    @Test
    public void followingTapOpensSeeUser(){
        // In Following, position 1 is leo and soloFollowing is "yes".
        Intent next = tap("Following", 1);
        assertEquals("leo", next.getStringExtra("uidGet"));
        assertEquals("yes", next.getStringExtra("soloFollowing"));
    }

    @Test
    public void seeUserShowsWhatItIsHanded(){
        // SeeUser is built directly with only the two extras it reads, with no list and no tap
        // involved.
        Intent intent = new Intent().putExtra("nameUserGet", "Sol").putExtra("descUserGet", "Sol text");
        SeeUser see = Robolectric.buildActivity(SeeUser.class, intent).setup().get();
        assertEquals("Sol", BeautyBagTest.text(see.getWindow().getDecorView(), R.id.nameUserSee));
        assertEquals("Sol text", BeautyBagTest.text(see.getWindow().getDecorView(), R.id.descUserSee));
    }

    @Test
    public void glideSetsALocalPicture() throws InterruptedException{
        ImageView img = BeautyBagTest.row(BeautyBagTest.start("Followers"), 1).findViewById(R.id.profile_image);
        // Glide decodes on its own threads and hands the picture to the main looper.
        for (int i = 0; i < 400 && img.getDrawable() == null; i++){
            // This waits at most 400 × 50 ms, about 20 seconds, before the assertion below fails.
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(img.getDrawable());
    }
}
