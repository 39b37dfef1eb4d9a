/*
 * Registers one presenter field with Moxy for TextEditFragment under the tag "presenter": each
 * call makes a new TextEditPresenter and writes it into the fragment's presenter field.
 */
package app.textedit;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/** Found by Moxy under this name: creates TextEditFragment's presenter and sets its field. */
public class TextEditFragment$$PresentersBinder extends PresenterBinder<TextEditFragment> {
    @Override
    public List<PresenterField<? super TextEditFragment>> getPresenterFields() {
        List<PresenterField<? super TextEditFragment>> list = new ArrayList<>(1);
        list.add(new PresenterField<TextEditFragment>("presenter", null, TextEditPresenter.class) {
            @Override
            public MvpPresenter<?> providePresenter(TextEditFragment target) {
                return new TextEditPresenter();
            }

            @Override
            public void bind(TextEditFragment target, MvpPresenter presenter) {
                // The cast holds because providePresenter only ever makes a TextEditPresenter.
                target.presenter = (TextEditPresenter) presenter;
            }
        });
        return list;
    }
}
