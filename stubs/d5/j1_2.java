// Stand-in for kotlinx-coroutines' JobImpl (obfuscated d5.j1): a new Job (the code gives no parent).
package d5;

import kotlinx.coroutines.JobKt;

import m4.j_2;

public final class j1_2 extends j_2 {
    public j1_2(j1_2 parent) {
        super(JobKt.Job(null));
    }
}
