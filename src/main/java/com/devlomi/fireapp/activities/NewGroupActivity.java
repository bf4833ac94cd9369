/*
 * Builds a multi-choice contact picker in code. onCreate collects the uids already taken, keeps
 * every other contact in the contacts field, and shows their names in a ListView. The contacts and
 * names lists share indexes, which is how the OK button maps checked rows back to User objects.
 */
package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.DataManager;
import com.devlomi.fireapp.utils.SessionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the contacts not yet in the group or broadcast list of the "uid" extra; OK returns the
 * picked ones as the "extra-selected-users" ArrayList.
 */
public class NewGroupActivity extends AppCompatActivity {
    /**
     * Row i of the list shows contacts.get(i)'s name, so this list and names must be filled
     * together to keep the indexes in step.
     */
    private final ArrayList<User> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User chat = DataManager.getInstance().getUser(getIntent().getStringExtra("uid"));
        List<String> taken = new ArrayList<>();
        taken.add(SessionUtils.getUid());
        // Members come from the broadcast or the group, depending on the chat; the signed-in user
        // is excluded as well.
        for (User member : chat.isBroadcastBool() ? chat.getBroadcast().getUsers() : chat.getGroup().getUsers()) taken.add(member.getUid());
        List<String> names = new ArrayList<>();
        for (User contact : DataManager.getInstance().getContacts()) {
            // For example, taken [me, a, b] with contacts a, c and d leaves rows c and d.
            if (taken.contains(contact.getUid())) continue;
            contacts.add(contact);
            names.add(contact.getUserName());
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            ArrayList<User> selected = new ArrayList<>();
            // With nothing checked, the result is still RESULT_OK with an empty list.
            for (int i = 0; i < contacts.size(); i++) if (list.isItemChecked(i)) selected.add(contacts.get(i));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra-selected-users", selected));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the list fill whatever space the button leaves.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }
}
