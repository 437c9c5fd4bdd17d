package app.ads;

public final class WhistleResultIgnorer implements y1.a_2 {


    
    /**
     * Has no state, so one shared instance serves every caller.
     */
    public static final WhistleResultIgnorer INSTANCE = new WhistleResultIgnorer();

    @Override
    public final void a(tasks.ResultTask it) {
        // ignore result
        it.e();
    }

}
