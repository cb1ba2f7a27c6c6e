// Stand-in for kotlinx-coroutines' JobImpl (obfuscated d5.j1): a new Job, a child of parent when given.
package d5;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import m4.j_2;

public final class j1_2 extends j_2 {
    public j1_2(j1_2 parent) {
        super(JobKt.Job(parent == null ? null : (Job) parent.context));
    }
}
