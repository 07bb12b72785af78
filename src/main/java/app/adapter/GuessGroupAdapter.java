/*
 * Feeds an expandable list where each group is a numbered round and each child is one bet, with
 * the bet's options laid out in a grid by a nested GuessItemAdapter. Group titles and child lists
 * match by index, so the children of group i are childItems.get(i). A per-group flag in
 * expandedStates drives the checkbox in each group header. Toggling that checkbox records the flag
 * and reports the group to the GroupActionListener, so the listener must be set before any
 * checkbox or child layout is tapped.
 */
package app.adapter;

import app.common.ViewCache;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hr.guess.R;

import com.hr.guess.model.home.GuessBean;
import com.hr.guess.widget.HeaderGridView;

import java.util.HashMap;
import java.util.List;

public class GuessGroupAdapter extends BaseExpandableListAdapter {


    public List<String> groupTitles;
    public List<List<GuessBean>> childItems;
    public Context context;
    /**
     * Keyed by group position, where true means open and the header checkbox is unticked. Every
     * title is seeded true in the constructor. A group added later has no entry, so its box reads
     * as unticked.
     */
    public HashMap<Integer, Boolean> expandedStates = new HashMap<>();

    public GroupActionListener listener;


    public GuessGroupAdapter(Context context, List<String> groupTitles, List<List<GuessBean>> childItems) {
        this.groupTitles = groupTitles;
        this.childItems = childItems;
        this.context = context;
        for (int i = 0; i < groupTitles.size(); i++) {
            this.expandedStates.put(i, true);
        }
    }


    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition + childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2131493096, parent, false);
        }


        TextView title = convertView.findViewById(R.id.title);
        LinearLayout fullShow_layout = convertView.findViewById(2131296891);
        View divider = convertView.findViewById(2131296485);
        // The divider is hidden under a group's last child and shown everywhere else. Both
        // branches are needed because a recycled view may carry either state. For example, with
        // three children, positions 0 and 1 show the divider and position 2 hides it.
        if (childPosition == childItems.get(groupPosition).size() - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }


        // Tapping this layout reports the group to onUnchecked but leaves expandedStates
        // unchanged, so the header checkbox keeps its stored state.
        fullShow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUnchecked(groupPosition);
            }
        });
        // 绑定数据到视图中
        title.setText(childItems.get(groupPosition).get(childPosition).getBetTitle());
        HeaderGridView headerGridView = convertView.findViewById(2131296591);
        // A new GuessItemAdapter is built on every bind. It gets this bet's options and the bet
        // title, so a tapped option can be stamped with the bet it belongs to.
        headerGridView.setAdapter(new GuessItemAdapter(context, childItems.get(groupPosition).get(childPosition).getGuessItemList(), childItems.get(groupPosition).get(childPosition).getBetTitle()));


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(2131493011, parent, false);
        }
        TextView textView = ViewCache.findViewCached(convertView, 2131296871);
        CheckBox checkBox = ViewCache.findViewCached(convertView, 2131296403);


        // Titles "0" to "6" each map to a fixed label: "0" is the whole-game entry and the others
        // are rounds one to six. Any other title sets no text.
        switch (groupTitles.get(groupPosition)) {
            case "0":
                textView.setText("全局");
                break;
            case "1":
                textView.setText("第一局");
                break;
            case "2":
                textView.setText("第二局");
                break;
            case "3":
                textView.setText("第三局");
                break;
            case "4":
                textView.setText("第四局");
                break;
            case "5":
                textView.setText("第五局");
                break;
            case "6":
                textView.setText("第六局");
                break;
        }


        // A recycled box shows this group's stored flag; the old listener goes first so the reset
        // reports nothing.
        checkBox.setOnCheckedChangeListener(null);
        // The mapping is inverted: the box is ticked only when the stored flag is exactly false.
        // For example, after group 1 is ticked, the map holds {1=false}, so rebinding group 1
        // shows it ticked again.
        checkBox.setChecked(Boolean.FALSE.equals(expandedStates.get(groupPosition)));
        // 设置复选框变化监听器
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 更新折叠状态
                if (isChecked) {
                    // The state is stored before onChecked runs, so a listener that refreshes the
                    // list sees the new flag when the header is rebound.
                    GuessGroupAdapter.this.expandedStates.put(groupPosition, false);
                    listener.onChecked(groupPosition);
                } else {
                    GuessGroupAdapter.this.expandedStates.put(groupPosition, true);
                    listener.onUnchecked(groupPosition);
                }
            }
        });


        // 返回自定义的分组视图
        return convertView;
    }

    /**
     * Gets the group position when a header box is ticked (onChecked) or cleared (onUnchecked).
     * onUnchecked also fires when a child's layout is tapped.
     */
    public interface GroupActionListener {
        void onChecked(int groupPosition);

        void onUnchecked(int groupPosition);
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can't be selected as list rows; taps are handled by the views inside each
        // child.
        return false;
    }

}
