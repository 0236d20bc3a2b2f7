/*
 * Holds one test statement with the user's answer and whether one was chosen. Until the setters
 * run, answer is 0 and answerSelected is false.
 */
package reborn.ma.com.models;

public class AddictionQuestion {
    public String statement;
    public int answer;
    public boolean answerSelected;

    public AddictionQuestion(String statement) {
        this.statement = statement;
    }

    public String getStatement() {
        return statement;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public boolean getAnswerSelected() {
        return answerSelected;
    }

    public void setAnswerSelected(boolean answerSelected) {
        this.answerSelected = answerSelected;
    }
}
