package PrisaTec;

/**
 * Class to construct IME (Input Method Editor) list.
 */
public class XphImeList {

  XphList m_lstIMEs = new XphList(); // class IME linked list
  XphIme m_imeCurrent;

  /**
   * Constructor
   */
  public XphImeList() {

    // The built-in IME is always first. It is followed by ./Ime/1.ime, 2.ime and so on, up to the
    // first file that fails to load. A missing number stops the scan.
    m_lstIMEs.Clear();
    // initialize IME list
    m_lstIMEs.AddHeader(new XphIme(null)); // pure English IME
    int nImeNumber;
    nImeNumber = 1;
    for (; ; ) { // List available IME resources
      XphIme imeCurr;
      imeCurr = new XphIme("./Ime/" + nImeNumber + ".ime");
      if (null == imeCurr.GetImeName()) {
        break; // failed to load IME
      }
      // put the IME into the list;
      m_lstIMEs.AddTail(imeCurr);
      nImeNumber += 1; // next IME
    } // for loop
    m_imeCurrent = (XphIme) m_lstIMEs.FindFirstObject();
  } // Constructor()

  public XphIme GetCurrentIme() {

    return m_imeCurrent;
  } // GetCurrentIme()

  public XphIme MoveToNextIme() {

    // Stepping past the last IME wraps around to the first.
    m_imeCurrent = (XphIme) m_lstIMEs.FindNextObject();
    if (null == m_imeCurrent) {
      m_imeCurrent = (XphIme) m_lstIMEs.FindFirstObject();
    }
    return m_imeCurrent;
  } // MoveToNextIme()
} // XphImeList
