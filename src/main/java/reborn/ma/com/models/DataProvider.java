/*
 * Supplies the app's fixed text content in Arabic and English: advice, daily facts, encouraging
 * and after-fall messages, the addiction test's questions and results, articles, books, about
 * text, plan, strategies and privacy policy. Static getters build a fresh list or string on each
 * call. The facts, messages, questions and test results are instance fields that stay null until
 * the matching initialize method runs, so a caller must call it before the getter. Day-indexed
 * content is stretched to a fixed length by cycling a shorter source array in rotate and messages,
 * so every expected index finds an entry. Each Arabic and English pair keeps the same order where
 * both have the same number of entries.
 */
package reborn.ma.com.models;

import java.util.ArrayList;

import reborn.ma.com.R;

public class DataProvider {
    /**
     * These fields are filled only by the initialize methods below. Each getter returns the held
     * list itself, so changes made to it, such as answers recorded on a question, stay visible to
     * later getter calls until the list is rebuilt.
     */
    private ArrayList<Fact> factsList_Ar, factsList_En;
    private ArrayList<Message> encouragingMessage_Ar, encouragingMessage_En;
    private ArrayList<Message> afterDidYouFallMessages_Ar, afterDidYouFallMessages_En;
    private ArrayList<AddictionQuestion> addictionQuestionsList_Ar, addictionQuestionsList_En;
    private ArrayList<String> addictionTestResults_Ar, addictionTestResults_En;

    /* one entry for every day number DaysService.findTodaysNumber() returns (0..91) */
    private static ArrayList<String> rotate(String[] texts) {
        ArrayList<String> list = new ArrayList<>();
        // Cycles the source with i % texts.length, so 12 texts fill 92 slots: day 13 gets
        // texts[1], and day 91 gets texts[7] since 91 = 7 × 12 + 7. An empty array makes the
        // modulo divide by zero and throw ArithmeticException. A source longer than 92 is cut off
        // at 92.
        for (int i = 0; i < 92; i++) {
            list.add(texts[i % texts.length]);
        }
        return list;
    }

    private static ArrayList<Fact> facts(String title, String[] texts) {
        // Every fact shares the one title passed in, while the texts rotate over the same 92 days
        // as the advice lists.
        ArrayList<Fact> list = new ArrayList<>();
        for (String text : rotate(texts)) {
            list.add(new Fact(title, text));
        }
        return list;
    }

    /* pairs of title and content, 13 messages (read at 0..4 and at the month 1..12) */
    private static ArrayList<Message> messages(String[] pairs) {
        // Always yields 13 messages whatever the source size. The array must alternate title and
        // content, starting with a title.
        ArrayList<Message> list = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            // j is the index of a title, wrapped to the array. With 12 strings (six pairs), i =
            // 0..5 reads the six pairs in turn, i = 6 wraps to j = 12 % 12 = 0 and starts over,
            // and i = 12 gives 24 % 12 = 0, the first pair again. An odd-length array can put j on
            // the last index, and pairs[j + 1] would then throw.
            int j = (i * 2) % pairs.length;
            // Message receives the title string first and the content second.
            list.add(new Message(pairs[j], pairs[j + 1]));
        }
        return list;
    }

    private static ArrayList<AddictionQuestion> questions(String[] statements) {
        // Wraps each statement in a new AddictionQuestion, so rebuilding a list also resets every
        // answer to 0 and every selected flag to false. Order follows the array.
        ArrayList<AddictionQuestion> list = new ArrayList<>();
        for (String statement : statements) {
            list.add(new AddictionQuestion(statement));
        }
        return list;
    }

    private static ArrayList<String> list(String... texts) {
        // Copies the arguments in order into a new mutable ArrayList; no arguments give an empty
        // list.
        ArrayList<String> list = new ArrayList<>();
        for (String text : texts) {
            list.add(text);
        }
        return list;
    }

    public static ArrayList<String> getAdviceList_Ar() {
        // Static and rebuilt through rotate on every call, so each caller gets its own 92-entry
        // list. The twelve tips repeat in order, tip k appearing at days k, k + 12, k + 24 and so
        // on.
        return rotate(new String[]{
                "ابدأ يومك بنية صادقة أن تكون أفضل من الأمس، فخطوة صغيرة كل يوم تصنع فرقاً كبيراً.",
                "اترك هاتفك خارج غرفة النوم، وابتعد عنه قبل النوم بنصف ساعة على الأقل.",
                "عندما تشعر بالرغبة غيّر مكانك فوراً: اخرج للمشي أو اغسل وجهك بالماء البارد.",
                "مارس الرياضة عشرين دقيقة يومياً على الأقل، فهي تحسن مزاجك وتقوي إرادتك.",
                "الفراغ أكبر أعدائك، فخطط ليومك واملأ وقتك بأعمال نافعة تحبها.",
                "تجنب الجلوس وحيداً مع الأجهزة لوقت طويل، واقضِ وقتك مع عائلتك وأصدقائك.",
                "استخدم برنامجاً لحجب المواقع الإباحية على هاتفك وحاسوبك، فهو حاجز يحميك وقت الضعف.",
                "اكتب في مذكرتك ما تشعر به اليوم، فالكتابة تساعدك على فهم محفزاتك وتجنبها.",
                "نم مبكراً واستيقظ مبكراً، فالسهر والتعب من أكثر أوقات الضعف والانتكاس.",
                "إذا سقطت فلا تستسلم، فالسقوط جزء من الطريق والمهم أن تنهض وتبدأ من جديد.",
                "اعتنِ بروحك بالصلاة والدعاء والتأمل، فالسكينة الداخلية تضعف الرغبة.",
                "كافئ نفسك عند كل إنجاز، فكل يوم نظيف انتصار يستحق أن تفخر به."});
    }

    public static ArrayList<String> getAdviceList_En() {
        // Holds the same twelve tips in the same order as the Arabic list, so one day index gives
        // the same advice in either language.
        return rotate(new String[]{
                "Start your day with a clear intention: recovery is built one clean day at a time.",
                "Keep your phone out of the bedroom and put it away half an hour before you sleep.",
                "When an urge hits, change your place at once: take a walk or wash your face with cold water.",
                "Exercise at least twenty minutes a day; it lifts your mood and strengthens your willpower.",
                "Boredom is your biggest enemy: plan your day and fill your free time with things you enjoy.",
                "Avoid long hours alone with your devices; spend that time with family and friends.",
                "Install a content blocker on your phone and computer; it protects you in weak moments.",
                "Write in your diary how you feel today; writing helps you understand and avoid your triggers.",
                "Sleep early and wake up early; late nights and tiredness are when most relapses happen.",
                "If you fall, don't give up: a slip is part of the road, what matters is getting up again.",
                "Take care of your mind with prayer, meditation or quiet time; inner calm weakens urges.",
                "Reward yourself for every milestone; each clean day is a victory you can be proud of."});
    }

    public void initializeFacts_Ar() {
        // Must run before getFactsList_Ar, which returns null until then. Each call rebuilds the
        // 92-entry list from twelve facts that all share one heading.
        factsList_Ar = facts("حقيقة اليوم", new String[]{
                "مشاهدة الإباحية تفرز الدوبامين بكميات كبيرة، ومع الوقت يحتاج الدماغ إلى المزيد ليشعر بنفس المتعة.",
                "الدماغ قادر على التعافي وإعادة بناء مساراته العصبية، وهذا ما يسمى بالمرونة العصبية.",
                "تشير دراسات إلى أن الإدمان على الإباحية يرتبط بضعف التركيز وتراجع الذاكرة.",
                "الرغبة الشديدة لا تدوم طويلاً، وغالباً ما تهدأ خلال عشرين دقيقة إذا شغلت نفسك بشيء آخر.",
                "يشعر كثير من المتعافين بتحسن في الثقة بالنفس والطاقة بعد أسابيع قليلة من التوقف.",
                "الإباحية تشوه صورة العلاقات الحقيقية وتضعف القدرة على بناء علاقة صحية ومستقرة.",
                "التوتر والملل والوحدة من أكثر محفزات الانتكاس شيوعاً، ومعرفتها أول خطوة لتجنبها.",
                "تكوين عادة جديدة يحتاج في المتوسط إلى أكثر من شهرين من التكرار اليومي.",
                "النوم الجيد يقوي منطقة الدماغ المسؤولة عن ضبط النفس واتخاذ القرارات.",
                "الرياضة المنتظمة ترفع هرمونات السعادة بشكل طبيعي وتقلل البحث عن المتعة السريعة.",
                "الحديث مع شخص تثق به عن معاناتك يخفف الشعور بالذنب ويزيد فرص نجاحك في التعافي.",
                "الانتكاسة لا تمحو تقدمك، فالدماغ يحتفظ بما بنيته من عادات صحية خلال فترة الامتناع."});
    }

    public ArrayList<Fact> getFactsList_Ar() {
        // Returns the stored list itself, so a caller sees the latest initialize call's list.
        return factsList_Ar;
    }

    public void initializeFacts_En() {
        // English counterpart with the same twelve facts in the same order, so one day index picks
        // matching facts across languages.
        factsList_En = facts("Today's fact", new String[]{
                "Porn releases large amounts of dopamine, and over time the brain needs more to feel the same.",
                "The brain can heal and rebuild its pathways; this ability is called neuroplasticity.",
                "Studies link compulsive porn use to poorer focus and weaker memory.",
                "An urge does not last forever; it usually fades within twenty minutes if you stay busy.",
                "Many people in recovery feel more confident and energetic after a few weeks without porn.",
                "Porn distorts the picture of real relationships and makes healthy intimacy harder.",
                "Stress, boredom and loneliness are the most common relapse triggers; knowing them helps.",
                "Building a new habit takes on average more than two months of daily repetition.",
                "Good sleep strengthens the part of the brain in charge of self-control and decisions.",
                "Regular exercise raises feel-good hormones naturally and reduces the need for quick pleasure.",
                "Talking to someone you trust lightens guilt and raises your chances of recovery.",
                "A relapse does not erase your progress; the brain keeps the healthy habits you built."});
    }

    public ArrayList<Fact> getFactsList_En() {
        // Null until initializeFacts_En has run.
        return factsList_En;
    }

    public void InitializeEncouragingMessage_Ar() {
        // Six title and content pairs stretched by messages to 13 entries, so indexes 6 and 12
        // both repeat the first pair and index 9 gives the fourth. Must run before
        // getEncouragingMessage_Ar.
        encouragingMessage_Ar = messages(new String[]{
                "أحسنت!", "يوم آخر نظيف يضاف إلى رصيدك، استمر فأنت تبني نسخة أقوى من نفسك.",
                "فخورون بك", "كل يوم تصمد فيه يجعل دماغك أقوى والرغبة أضعف، واصل التقدم.",
                "استمر", "النجاح مجموع خطوات صغيرة تتكرر كل يوم، وأنت تسير في الطريق الصحيح.",
                "انتصار جديد", "لقد اخترت نفسك اليوم بدلاً من الرغبة، وهذا انتصار يستحق الاحتفال.",
                "أنت أقوى", "تذكر لماذا بدأت، فأسبابك هي وقودك للاستمرار في الأيام الصعبة.",
                "رائع!", "التزامك اليوم دليل على أنك قادر على التغيير، فلا تتوقف الآن."});
    }

    public ArrayList<Message> getEncouragingMessage_Ar() {
        // Null until InitializeEncouragingMessage_Ar has run; returns the held list itself.
        return encouragingMessage_Ar;
    }

    public void InitializeEncouragingMessage_En() {
        // Same six pairs in English and in the same order, so the two languages agree at every one
        // of the 13 indexes.
        encouragingMessage_En = messages(new String[]{
                "Well done!", "Another clean day added to your streak. Keep going, you are building a stronger you.",
                "Proud of you", "Every day you hold on makes your brain stronger and the urges weaker.",
                "Keep going", "Success is small steps repeated every day, and you are on the right road.",
                "A new victory", "Today you chose yourself over the urge. That is a victory worth celebrating.",
                "You are stronger", "Remember why you started; your reasons carry you through the hard days.",
                "Great!", "Your commitment today proves that you can change. Don't stop now."});
    }

    public ArrayList<Message> getEncouragingMessage_En() {
        // Null until InitializeEncouragingMessage_En has run.
        return encouragingMessage_En;
    }

    public void initializeAfterDidYouFallMessages_Ar() {
        // The first pair carries the longest advice, and because messages wraps every six entries
        // it also appears at indexes 6 and 12. The getter returns null until this runs.
        afterDidYouFallMessages_Ar = messages(new String[]{
                "لا تستسلم", "السقوط ليس النهاية بل فرصة لتعرف ما الذي أوقعك. ابدأ من جديد اليوم بعزيمة أقوى، واكتب في مذكرتك ما حدث، وتجنب الفراغ والوحدة في الأيام القادمة.",
                "ابدأ من جديد", "كل المتعافين سقطوا من قبل، والفرق أنهم لم يتوقفوا عن المحاولة.",
                "تعلم من السقوط", "اسأل نفسك: متى وأين ولماذا حدث ذلك؟ الإجابة تساعدك على تجنبه لاحقاً.",
                "لا تقسُ على نفسك", "الشعور الزائد بالذنب قد يقودك لسقوط آخر، سامح نفسك وواصل الطريق.",
                "تقدمك باقٍ", "الأيام التي صمدت فيها لم تذهب سدى، فدماغك يحتفظ بما بنيته.",
                "خطوة اليوم", "ضع لنفسك هدفاً صغيراً لهذا اليوم فقط، ثم حققه وكرره غداً."});
    }

    public ArrayList<Message> getAfterDidYouFallMessages_Ar() {
        // Null until initializeAfterDidYouFallMessages_Ar has run.
        return afterDidYouFallMessages_Ar;
    }

    public void initializeAfterDidYouFallMessages_En() {
        // English pairs in the same order as the Arabic ones, so the wrap pattern and the long
        // first message match.
        afterDidYouFallMessages_En = messages(new String[]{
                "Don't give up", "A fall is not the end, it is a chance to learn what made you slip. Start again today with a stronger will, write what happened in your diary, and avoid boredom and being alone in the coming days.",
                "Start again", "Everyone in recovery has fallen before; the difference is that they never stopped trying.",
                "Learn from it", "Ask yourself when, where and why it happened; the answer helps you avoid it next time.",
                "Be kind to yourself", "Too much guilt can lead to another fall. Forgive yourself and keep walking.",
                "Your progress stays", "The days you held on were not wasted; your brain keeps what you built.",
                "Today's step", "Set yourself one small goal for today only, reach it, then repeat it tomorrow."});
    }

    public ArrayList<Message> getAfterDidYouFallMessages_En() {
        // Null until initializeAfterDidYouFallMessages_En has run.
        return afterDidYouFallMessages_En;
    }

    public void initializeQuestions_Ar() {
        // Nine statements in a fixed order. Calling this again replaces every question object and
        // so discards answers recorded on the old ones.
        addictionQuestionsList_Ar = questions(new String[]{
                "هل تشاهد الإباحية أكثر مما كنت تنوي؟",
                "هل حاولت التوقف عن مشاهدة الإباحية ولم تنجح؟",
                "هل تقضي وقتاً طويلاً في البحث عن المحتوى الإباحي أو التفكير فيه؟",
                "هل تلجأ إلى الإباحية عندما تشعر بالملل أو التوتر أو الحزن؟",
                "هل أثرت الإباحية على دراستك أو عملك أو نومك؟",
                "هل تشعر بالذنب أو الندم بعد المشاهدة؟",
                "هل تحتاج مع الوقت إلى محتوى أكثر حدة لتشعر بنفس المتعة؟",
                "هل أثرت الإباحية على علاقتك بعائلتك أو أصدقائك؟",
                "هل تخفي هذه العادة عن الآخرين وتخشى أن يعرفوا بها؟"});
    }

    public ArrayList<AddictionQuestion> getAddictionQuestionsList_Ar() {
        // Null until initializeQuestions_Ar has run. Answers set on these objects stay on them,
        // since the list itself is returned.
        return addictionQuestionsList_Ar;
    }

    public void initializeQuestions_En() {
        // English statements in the same order as the Arabic ones, so question i asks the same
        // thing in both languages.
        addictionQuestionsList_En = questions(new String[]{
                "Do you watch porn more than you intended to?",
                "Have you tried to stop watching porn and failed?",
                "Do you spend a lot of time searching for porn or thinking about it?",
                "Do you turn to porn when you feel bored, stressed or sad?",
                "Has porn affected your studies, your work or your sleep?",
                "Do you feel guilt or regret after watching?",
                "Over time, do you need more extreme content to feel the same?",
                "Has porn affected your relationships with family or friends?",
                "Do you hide this habit and fear that others will find out?"});
    }

    public ArrayList<AddictionQuestion> getAddictionQuestionsList_En() {
        // Null until initializeQuestions_En has run.
        return addictionQuestionsList_En;
    }

    public void initializeAddictionTestResults_Ar() {
        // Three outcomes ordered from mildest to most severe: not addicted, signs of addiction,
        // advanced addiction. Which index a score selects is left to the caller.
        addictionTestResults_Ar = list(
                "يبدو أنك لست مدمناً، لكن الباب مفتوح أمامك. احمِ نفسك بتجنب المحفزات وملء وقتك بما ينفعك، واستخدم التطبيق لمتابعة أيامك النظيفة.",
                "لديك علامات إدمان تحتاج إلى انتباهك. ابدأ الآن قبل أن تتفاقم: اتبع خطة التعافي، وتجنب المحفزات، وسجل تقدمك كل يوم في التطبيق.",
                "نتيجتك تشير إلى إدمان متقدم، لكن التعافي ممكن. اتبع خطة التعافي واستراتيجيات المقاومة كل يوم، ولا تتردد في طلب المساعدة من مختص أو شخص تثق به.");
    }

    public ArrayList<String> getAddictionTestResults_Ar() {
        // Null until initializeAddictionTestResults_Ar has run.
        return addictionTestResults_Ar;
    }

    public void initializeAddictionTestResults_En() {
        // The same three outcomes in the same order as the Arabic list.
        addictionTestResults_En = list(
                "You don't seem to be addicted, but the door is open. Protect yourself by avoiding triggers and filling your time with good things, and use the app to follow your clean days.",
                "You show signs of addiction that need your attention. Start now before it grows: follow the recovery plan, avoid your triggers and check in every day in the app.",
                "Your result points to an advanced addiction, but recovery is possible. Follow the recovery plan and the strategies every day, and don't hesitate to ask a specialist or someone you trust for help.");
    }

    public ArrayList<String> getAddictionTestResults_En() {
        // Null until initializeAddictionTestResults_En has run.
        return addictionTestResults_En;
    }

    public ArrayList<String> getAboutUs_Ar() {
        // Returns a one-element list whose single string holds three paragraphs split by blank
        // lines. It reads no fields, so no initialize call is needed first.
        return list("ريبورن فريق صغير من المتطوعين يؤمن بأن كل إنسان يستحق بداية جديدة.\n\n" +
                "صممنا هذا التطبيق ليساعدك على التخلص من إدمان الإباحية والعادة السيئة خطوة بخطوة: عداد لأيامك النظيفة، ونصيحة وحقيقة كل يوم، ومذكرة، واختبار للإدمان، وخطة للتعافي.\n\n" +
                "إذا أردت أن تساعدنا في إيصال هذه الرسالة إلى من يحتاجها فانضم إلينا.");
    }

    public ArrayList<String> getAboutUs_En() {
        // English version with the same shape: one element holding three paragraphs.
        return list("Reborn is a small team of volunteers who believe that everyone deserves a new start.\n\n" +
                "We made this app to help you quit porn and masturbation addiction step by step: a counter for your clean days, an advice and a fact every day, a diary, an addiction test and a recovery plan.\n\n" +
                "If you want to help us bring this message to those who need it, join us.");
    }

    public static ArrayList<Article> getArticles_Ar() {
        // Each Article gets an empty first argument, a flag, a drawable id, a title and a body.
        // The entry at index 2 has the flag set to true with a 0 drawable and empty texts, so code
        // showing these items must allow for an entry with nothing to display.
        ArrayList<Article> list = new ArrayList<>();
        list.add(new Article("", false, R.drawable.idea, "كيف تؤثر الإباحية على الدماغ",
                "تفرز الإباحية كميات كبيرة من الدوبامين، فيعتاد الدماغ عليها ويطلب المزيد، وتبدو المتع العادية باهتة. الخبر الجيد أن الدماغ مرن: مع الامتناع تعود مساراته إلى التوازن تدريجياً خلال أسابيع وأشهر."));
        list.add(new Article("", false, R.drawable.running_beach, "الرياضة طريقك للتعافي",
                "الرياضة تفرغ الطاقة وتخفف التوتر وترفع هرمونات السعادة بشكل طبيعي. ابدأ بالمشي نصف ساعة يومياً، ثم أضف تمارين تحبها، واجعلها موعداً ثابتاً في يومك."));
        list.add(new Article("", true, 0, "", ""));
        list.add(new Article("", false, R.drawable.note2, "قوة المذكرات",
                "اكتب كل يوم كيف كان مزاجك، ومتى شعرت بالرغبة، وماذا فعلت. بعد أسبوعين ستعرف محفزاتك وأوقات ضعفك، وتستطيع أن تخطط لتجنبها."));
        list.add(new Article("", false, R.drawable.strategies, "كيف تتعامل مع الرغبة",
                "الرغبة موجة تعلو ثم تهدأ. عندما تأتي لا تجادلها: غيّر مكانك، تحرك، اتصل بصديق، وانتظر عشرين دقيقة. كل مرة تتجاوزها تصبح التالية أضعف."));
        list.add(new Article("", false, R.drawable.facts1, "بعد الانتكاسة: ماذا أفعل؟",
                "لا تجلد نفسك ولا تقل ضاع كل شيء. اكتب ما حدث وما الذي أدى إليه، وأغلق ذلك الباب، ثم ابدأ العداد من جديد اليوم. الأيام التي صمدت فيها لم تذهب سدى."));
        return list;
    }

    public static ArrayList<Article> getArticles_En() {
        // The same five titled articles in the same order around the same flagged entry at index
        // 2, so positions match the Arabic list.
        ArrayList<Article> list = new ArrayList<>();
        list.add(new Article("", false, R.drawable.idea, "How porn affects the brain",
                "Porn floods the brain with dopamine, so it gets used to it, asks for more, and everyday pleasures feel dull. The good news is that the brain is flexible: without porn it slowly finds its balance again over weeks and months."));
        list.add(new Article("", false, R.drawable.running_beach, "Exercise, your road to recovery",
                "Exercise burns extra energy, eases stress and raises feel-good hormones naturally. Start with a thirty-minute walk a day, add a sport you like, and make it a fixed appointment in your day."));
        list.add(new Article("", true, 0, "", ""));
        list.add(new Article("", false, R.drawable.note2, "The power of a diary",
                "Write every day how your mood was, when an urge came and what you did. After two weeks you will know your triggers and weak hours, and you can plan to avoid them."));
        list.add(new Article("", false, R.drawable.strategies, "How to handle an urge",
                "An urge is a wave that rises and falls. When it comes, don't argue with it: change place, move, call a friend and wait twenty minutes. Each urge you ride out makes the next one weaker."));
        list.add(new Article("", false, R.drawable.facts1, "After a relapse: what now?",
                "Don't punish yourself and don't say everything is lost. Write what happened and what led to it, close that door, and restart your counter today. The days you held on were not wasted."));
        return list;
    }

    public static ArrayList<Book> getBooks_Ar() {
        // Each Book takes a title, a drawable id, two URL strings and a flag. The third entry is
        // flagged, with an empty title and URLs and a 0 drawable. The first entry leaves its first
        // URL string empty.
        ArrayList<Book> list = new ArrayList<>();
        list.add(new Book("دماغك على الإباحية - غاري ويلسون", R.drawable.books, "", "https://www.yourbrainonporn.com/", false));
        list.add(new Book("العادات الذرية - جيمس كلير", R.drawable.idea, "https://www.amazon.com/s?k=atomic+habits+arabic", "https://www.google.com/search?tbm=bks&q=العادات+الذرية", false));
        list.add(new Book("", 0, "", "", true));
        list.add(new Book("قوة العادات - تشارلز دويج", R.drawable.note2, "https://www.amazon.com/s?k=power+of+habit+arabic", "https://www.google.com/search?tbm=bks&q=قوة+العادات", false));
        return list;
    }

    public static ArrayList<Book> getBooks_En() {
        // The English list holds five entries against four in Arabic, so positions after index 2
        // differ between the languages. The flagged empty entry still sits at index 2.
        ArrayList<Book> list = new ArrayList<>();
        list.add(new Book("Your Brain on Porn - Gary Wilson", R.drawable.books, "https://www.amazon.com/s?k=your+brain+on+porn", "https://www.yourbrainonporn.com/", false));
        list.add(new Book("Atomic Habits - James Clear", R.drawable.idea, "https://www.amazon.com/s?k=atomic+habits", "https://jamesclear.com/atomic-habits", false));
        list.add(new Book("", 0, "", "", true));
        // Appears only in the English list and also leaves its first URL string empty.
        list.add(new Book("The Easy Peasy Way to Quit Porn", R.drawable.note2, "", "https://easypeasymethod.org/", false));
        list.add(new Book("The Power of Habit - Charles Duhigg", R.drawable.strategies, "https://www.amazon.com/s?k=the+power+of+habit", "https://charlesduhigg.com/the-power-of-habit/", false));
        return list;
    }

    public static String getPlan_Ar() {
        // One string with a heading and eight numbered steps, each set off by a blank line so a
        // text view shows them as separate paragraphs.
        return "خطة التعافي\n\n" +
                "1- القرار: اكتب أسبابك للتوقف واقرأها كل صباح.\n\n" +
                "2- نظّف بيئتك: احذف كل محتوى محفوظ، وثبّت برنامج حجب، وأبعد الأجهزة عن غرفة النوم.\n\n" +
                "3- اعرف محفزاتك: سجل في المذكرة متى ولماذا تأتي الرغبة.\n\n" +
                "4- املأ وقتك: رياضة، وتعلم مهارة، ولقاء الناس، وخطة لكل يوم.\n\n" +
                "5- تابع يومياً: سجل يومك في التطبيق واقرأ نصيحة اليوم وحقيقة اليوم.\n\n" +
                "6- جهّز خطة للرغبة: عندما تأتي اترك المكان، وتحرك، وانتظر عشرين دقيقة.\n\n" +
                "7- إذا سقطت فابدأ فوراً من جديد: تعلم مما حدث ولا تعاقب نفسك.\n\n" +
                "8- استمر بعد التسعين يوماً: الدماغ يواصل التعافي، والعادات الجديدة تصبح جزءاً منك.";
    }

    public static String getPlan_En() {
        // English plan with the same eight steps in the same order and layout.
        return "Recovery plan\n\n" +
                "1- Decide: write down why you want to quit and read it every morning.\n\n" +
                "2- Clean your surroundings: delete saved content, install a blocker, keep devices out of the bedroom.\n\n" +
                "3- Know your triggers: note in your diary when and why urges come.\n\n" +
                "4- Fill your time: exercise, learn a skill, meet people, plan each day.\n\n" +
                "5- Check in every day: record your day in the app and read today's advice and fact.\n\n" +
                "6- Have an urge plan: when an urge comes, leave the place, move your body and wait twenty minutes.\n\n" +
                "7- If you fall, start again at once: learn from it and don't punish yourself.\n\n" +
                "8- Keep going past ninety days: the brain keeps healing and new habits become part of you.";
    }

    public static String getStrategies_Ar() {
        // Same layout as the plan: a heading and eight numbered items joined with double newlines.
        return "استراتيجيات التعافي\n\n" +
                "1- قاعدة العشرين دقيقة: الرغبة تهدأ إذا انتظرتها وشغلت نفسك بشيء آخر.\n\n" +
                "2- غيّر المكان: اخرج من الغرفة التي أنت فيها فوراً.\n\n" +
                "3- الماء البارد: اغسل وجهك أو خذ حماماً بارداً.\n\n" +
                "4- اتصل بصديق أو تحدث مع أحد أفراد عائلتك.\n\n" +
                "5- فكّر في النهاية: تذكر شعورك بعد السقوط، لا اللحظة التي قبله.\n\n" +
                "6- لا تبقَ وحيداً مع هاتفك في وقت متأخر من الليل.\n\n" +
                "7- انتبه لحالتك: الجوع والغضب والوحدة والتعب تضعف مقاومتك.\n\n" +
                "8- استبدل العادة: ضع مكانها نشاطاً تحبه كالرياضة أو القراءة أو الرسم.";
    }

    public static String getStrategies_En() {
        // English strategies, item for item with the Arabic list.
        return "Recovery strategies\n\n" +
                "1- The twenty-minute rule: an urge fades if you wait and keep yourself busy.\n\n" +
                "2- Change place: leave the room you are in right away.\n\n" +
                "3- Cold water: wash your face or take a cold shower.\n\n" +
                "4- Call a friend or talk with someone in your family.\n\n" +
                "5- Think of the end: remember how you feel after a fall, not the moment before it.\n\n" +
                "6- Don't stay alone with your phone late at night.\n\n" +
                "7- Watch your state: hunger, anger, loneliness and tiredness weaken you.\n\n" +
                "8- Replace the habit: put an activity you enjoy in its place, like sport, reading or drawing.";
    }

    public static String getPrivacyPolicy_Ar() {
        // Three paragraphs after the heading: data kept on the device, data sent only when the
        // user sends it, and a closing note on contact. The text is fixed and not built from any
        // stored setting.
        return "سياسة الخصوصية\n\n" +
                "ما يبقى على جهازك فقط: عدد أيامك وتاريخ البداية، وتسجيلاتك اليومية، ومذكرتك، وإعداداتك (اللغة والمظهر والإشعارات)، وكلمة المرور. لا نرسل شيئاً منها، ويمكنك حذفها كلها من الإعدادات أو بحذف التطبيق.\n\n" +
                "ما يرسل إلى خادمنا فقط عندما ترسله أنت: الاقتراح الذي تكتبه في الإعدادات، ونموذج الانضمام إلينا (بريدك الإلكتروني ومهارتك)، وبريدك الإلكتروني للنشرة البريدية، وتفاصيل طلب الشراء عند الاشتراك في باقة حذف الإعلانات.\n\n" +
                "لا نبيع بياناتك لأي جهة. لأي سؤال تواصل مع فريق ريبورن عبر صفحتنا على فيسبوك.";
    }

    public static String getPrivacyPolicy_En() {
        // English policy with the same heading and the same three paragraphs.
        return "Privacy policy\n\n" +
                "What stays on your device only: your streak and start date, your check-ins, your diary, your settings (language, theme, notifications) and your password. We never send them, and you can delete them all in the settings or by uninstalling the app.\n\n" +
                "What is sent to our server, only when you send it: a suggestion you write in the settings, the join-us form (your email and your skill), your email for the newsletter, and the order details of a purchase of the No-Ads plan.\n\n" +
                "We never sell your data. For any question, contact the Reborn team through our Facebook page.";
    }
}
