package feedback

import android.widget.EditText
import click.ReasonAdapter

/** The feedback form's inputs that its submit button reads. */
class FeedbackItem(val content: EditText, val reasonAdapter: ReasonAdapter)
