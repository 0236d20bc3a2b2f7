/*
 * Renders a list of addiction-test questions, each with one shared set of four answer labels in a
 * radio group. The answer chosen for each question is written back into that row's question
 * object. When a recycled row is bound, it redraws the question's stored choice from the model
 * rather than from the reused view. The question list is the one place choices are kept, so
 * whatever reads the test results reads the same objects.
 */
package reborn.ma.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import reborn.ma.com.models.AddictionQuestion;
import reborn.ma.com.models.Alternative;

public class AddictionTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to show the toast when no known button is checked.
     */
    private Context mContext;
    private List<AddictionQuestion> addictionQuestionsList;
    /**
     * Labels for the four radio buttons; binding reads indexes 0 to 3, so this array must hold at
     * least four entries.
     */
    private String[] choices;
    List<Alternative> alternativesArrayList;

    public AddictionTestAdapter(Context mContext, List<AddictionQuestion> addictionQuestionsList, String[] choices) {
        this.mContext = mContext;
        this.addictionQuestionsList = addictionQuestionsList;
        this.choices = choices;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addictiontest_single_item, parent, false);
        return new AddictionTestViewViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The bound question at this adapter position; one row per list entry, matching
        // getItemCount.
        AddictionQuestion q = addictionQuestionsList.get(position);

        final AddictionTestViewViewHolder viewHolder = (AddictionTestViewViewHolder) holder;
        viewHolder.question_tv.setText(q.getStatement());
        viewHolder.answer_rb_1.setText(choices[0]);
        viewHolder.answer_rb_2.setText(choices[1]);
        viewHolder.answer_rb_3.setText(choices[2]);
        viewHolder.answer_rb_4.setText(choices[3]);
        // The old listener is removed first, so the setChecked or clearCheck below doesn't fire
        // it. Otherwise, restoring state on a recycled holder would write this question's state
        // into the question that holder showed before.
        viewHolder.answers_rg.setOnCheckedChangeListener(null);
        // The stored answer 0 to 3 is used as a child index, so the four radio buttons must be the
        // group's first children, in order. For example, answer 2 checks the third child.
        if (q.getAnswerSelected())
            ((RadioButton) viewHolder.answers_rg.getChildAt(q.getAnswer())).setChecked(true);
        else
            viewHolder.answers_rg.clearCheck();

        // Attached only after the state is restored, so just user taps reach it.
        viewHolder.answers_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to an answer index. The first button stores 0, the
                // second 1, the third 2 and the fourth 3, and each also marks the question as
                // answered.
                int selectedId = viewHolder.answers_rg.getCheckedRadioButtonId();
                if (selectedId == viewHolder.answer_rb_1.getId()){
                    System.out.println(addictionQuestionsList.get(position).getAnswerSelected());
                    addictionQuestionsList.get(position).setAnswerSelected(true);
                    System.out.println(String.valueOf(addictionQuestionsList.get(position).getAnswerSelected()));
                    addictionQuestionsList.get(position).setAnswer(0);
                    System.out.println(String.valueOf(addictionQuestionsList.get(position).getAnswer()));
                } else if (selectedId == viewHolder.answer_rb_2.getId()){
                    System.out.println(addictionQuestionsList.get(position).getAnswerSelected());
                    addictionQuestionsList.get(position).setAnswerSelected(true);
                    System.out.println(String.valueOf(addictionQuestionsList.get(position).getAnswerSelected()));
                    addictionQuestionsList.get(position).setAnswer(1);
                    System.out.println(String.valueOf(addictionQuestionsList.get(position).getAnswer()));
                } else if (selectedId == viewHolder.answer_rb_3.getId()){
                    System.out.println(addictionQuestionsList.get(position).getAnswerSelected());
                    addictionQuestionsList.get(position).setAnswerSelected(true);
                    System.out.println(String.valueOf(addictionQuestionsList.get(position).getAnswerSelected()));
                    addictionQuestionsList.get(position).setAnswer(2);
                    System.out.println(String.valueOf(addictionQuestionsList.get(position).getAnswer()));
                }
                else if (selectedId == viewHolder.answer_rb_4.getId()){
                    System.out.println(addictionQuestionsList.get(position).getAnswerSelected());
                    addictionQuestionsList.get(position).setAnswerSelected(true);
                    System.out.println(String.valueOf(addictionQuestionsList.get(position).getAnswerSelected()));
                    addictionQuestionsList.get(position).setAnswer(3);
                    System.out.println(String.valueOf(addictionQuestionsList.get(position).getAnswer()));
                } else
                    Toast.makeText(mContext, "nothing", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return addictionQuestionsList.size();
    }

    /**
     * Caches the row's views once per holder, so binding skips repeated view lookups.
     */
    class AddictionTestViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView question_tv;
        RadioButton answer_rb_1;
        RadioButton answer_rb_2;
        RadioButton answer_rb_3;
        RadioButton answer_rb_4;
        RadioGroup answers_rg;

        public AddictionTestViewViewHolder(View view) {
            super(view);
            question_tv = view.findViewById(R.id.question_tv);
            answer_rb_1 = view.findViewById(R.id.answer_rb_1);
            answer_rb_2 = view.findViewById(R.id.answer_rb_2);
            answer_rb_3 = view.findViewById(R.id.answer_rb_3);
            answer_rb_4 = view.findViewById(R.id.answer_rb_4);
            answers_rg = view.findViewById(R.id.answers_rg);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
