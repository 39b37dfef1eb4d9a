// Stand-in for the Play billing client's BillingFlowParams: the fields the purchase flow reads.
package b.a.a.a;

public final class f_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public n g;
    public boolean h;
}
