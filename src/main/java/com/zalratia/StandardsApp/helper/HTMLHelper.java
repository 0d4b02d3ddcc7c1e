/*
 * Builds HTML from an Objective for display, with a flag that picks a stacked single-column layout
 * or a floated 30%/70% two-column layout. The clarification builder returns a fragment with no
 * html or body wrapper, or an empty string. The related-standards builder returns a full page
 * carrying its own Open Sans font-face rules, or null when there is nothing to show. Links use the
 * ngss and ccss schemes, with a standard id or name as the path.
 */
package com.zalratia.StandardsApp.helper;

import com.zalratia.StandardsApp.model.Objective;
import com.zalratia.StandardsApp.model.SimpleObjective;

import java.util.List;

public class HTMLHelper {

    /**
     * If both clarification and boundary are null or empty, the result is "". Otherwise it is a
     * <p></p> spacer, plus <br /> in two-column mode, then the sections present, then a gray 1px
     * rule. For example, boundary only in two-column mode gives the spacer, the floated heading
     * and text, a clear div and the rule.
     */
    public static String getClarificationAndAssessmentsHTML(Objective objective, boolean singleColumns) {
        String returnVal = "<p></p>";
        if (!singleColumns) {
            returnVal += "<br />";
        }
        boolean hasClarification = false;
        if ((objective.getClarification() != null) && (objective.getClarification().length() > 0)) {
            hasClarification = true;
            if (singleColumns) {
                returnVal += "<div style=\"padding-bottom: 6px; padding-top: 6px;\"><b>Clarification Statement</b></div>";
                returnVal += "<div>" + objective.getClarification() + "</div>";
            } else {
                returnVal += "<div style=\"float: left; width: 30%;\"><b>Clarification Statement</b></div>";
                returnVal += "<div style=\"float: right; width: 70%\">" + objective.getClarification() + "</div>";
                returnVal += "<div style=\"clear: both;\"></div>";
            }
        }

        boolean hasAssessmentBoundary = false;
        if ((objective.getAssessment_boundary() != null) && (objective.getAssessment_boundary().length() > 0)) {
            hasAssessmentBoundary = true;
            // The <p></p> gap goes only between the two sections, never before the boundary when
            // it stands alone.
            if (hasClarification) {
                returnVal += "<p></p>";
            }
            if (singleColumns) {
                returnVal += "<div style=\"padding-bottom: 6px;\"><b>Assessment Boundary</b></div>";
                returnVal += "<div>" + objective.getAssessment_boundary() + "</div>";
            } else {
                returnVal += "<div style=\"float: left; width: 30%;\"><b>Assessment Boundary</b></div>";
                returnVal += "<div style=\"float: right; width: 70%\">" + objective.getAssessment_boundary() + "</div>";
                returnVal += "<div style=\"clear: both;\"></div>";
            }
        }

        if (hasClarification || hasAssessmentBoundary) {
            returnVal += "<br /><br /><div style=\"height: 1px; background-color: #DEDEDE;\"></div><br />";
        } else {
            returnVal = "";
        }

        return returnVal;
    }

    public static String getRelatedStandardsHTML(Objective objective, boolean singleColumns) {
        int margin = 20;

        // The font faces load the same asset files FontHelper uses, through the android_asset file
        // path. The body is padded by margin pixels on the left and right.
        String returnVal = "<html><body><head><style type=\"text/css\"> @font-face { font-family: OpenSans-Light; " +
                "src: url('file:///android_asset/fonts/open-sans/OpenSans-Light.ttf'); } @font-face { font-family: " +
                "'OpenSans-Semibold'; src: url('file:///android_asset/fonts/open-sans/OpenSans-Semibold.ttf'); } " +
                "body { margin: 0px; padding-top: 10px; padding-bottom: 20px; padding-left: " + margin + "px; " +
                "padding-right: " + margin + "px; font-size: 1.0em; font-family: OpenSans-Light; color: #545454;}" +
                " b { font-family: OpenSans-Semibold; }" +
                " a { font-family: OpenSans-Semibold; color: #3850A0; text-decoration: none; }" +
                "</style></head>";

        boolean hasGradeConnections = false;
        if ((objective.getIn_grade() != null) && (objective.getIn_grade().size() > 0)) {
            // Example text:
            // Connections to other DCIs in Grade 3: PS2.A, PS4.B

            returnVal += "<p><b>Connections to other DCIs in " + objective.getGradeName() + ":</b> ";
            boolean first = true;
            for (SimpleObjective relObjective : objective.getIn_grade()) {
                if (!first) {
                    returnVal += ", ";
                }

                // Names ending in a digit are shown as plain text, others as links
                char lastChar = relObjective.getName().charAt(relObjective.getName().length() - 1);
                // A name must be non-empty, since its last character is read. For example, "PS2.A"
                // ends in a letter and so becomes an ngss link to the entry's id.
                boolean endsWithDigit = Character.isDigit(lastChar);
                if (endsWithDigit) {
                    returnVal += relObjective.getName();
                } else {
                    returnVal += "<a href=\"ngss://standard/" + relObjective.getId() + "\">" + relObjective.getName() + "</a>";
                }
                first = false;
            }
            returnVal += "</p>";
            hasGradeConnections = true;
        }

        if ((objective.getAcross_grade() != null) && (objective.getAcross_grade().size() > 0)) {
            // Example text:
            // Articulation of DCIs across grade-bands: ESS1.B, ESS2.D, PS4.A, PS4.B

            returnVal += "<p><b>Articulation of DCIs across grade-bands:</b> ";
            boolean first = true;
            for (SimpleObjective relObjective : objective.getAcross_grade()) {
                if (!first) {
                    returnVal += ", ";
                }

                // Across-grade entries are always linked, whatever their last character.
                returnVal += "<a href=\"ngss://standard/" + relObjective.getId() + "\">" + relObjective.getName() + "</a>";

                first = false;
            }
            returnVal += "</p>";
            hasGradeConnections = true;
        }

        boolean hasCCSS = false;
        if ((objective.getCcss() != null) && (objective.getCcss().size() > 0)) {
            hasCCSS = true;

            // The rule separating CCSS from the grade connections is drawn only when one of the
            // earlier sections was written.
            if (hasGradeConnections) {
                returnVal += "<br /><div style=\"height: 1px; background-color: #DEDEDE;\"></div><br />";
            }

            returnVal += "<p><b>Common Core State Standard Connections:</b></p>";

            // Group the entries under a heading per subject
            String curSubject = null;
            boolean firstSubject = true;
            for (SimpleObjective simObjective : objective.getCcss()) {
                // Only consecutive entries with the same subject, compared ignoring case, share a
                // heading, and a subject change closes the previous entry div. Getting one heading
                // per subject therefore needs the list ordered by subject: ELA, ELA, Math gives
                // two headings, but ELA, Math, ELA gives three.
                if (curSubject != null) {
                    if (!curSubject.equalsIgnoreCase(simObjective.getSubject())) {
                        if (singleColumns) {
                            returnVal += "</div><p></p>";
                        } else {
                            returnVal += "</div><div style=\"clear: both;\"></div><p></p>";
                        }
                    }
                }

                if ((curSubject == null) || (!curSubject.equalsIgnoreCase(simObjective.getSubject()))) {
                    if (singleColumns) {
                        returnVal += "<div style=\"padding-bottom: 6px;\"><b>" + simObjective.getSubject() + "</b></div>";
                        returnVal += "<div>";
                    } else {
                        returnVal += "<div style=\"float: left; width: 30%;\"><b>" + simObjective.getSubject() + "</b></div>";
                        returnVal += "<div style=\"float: right; width: 70%\">";
                    }
                    // Resetting firstSubject means the first entry under each heading gets no
                    // leading <br />, while each later entry is preceded by one.
                    firstSubject = true;
                }

                curSubject = simObjective.getSubject();

                if (!firstSubject) {
                    returnVal += "<br />";
                }

                // The CCSS name serves as both the link path and the visible text, and the short
                // description follows it.
                returnVal += "<a href=\"ccss://standard/" + simObjective.getName() + "\">" + simObjective.getName() + "</a> " + simObjective.getShort_description();

                firstSubject = false;
            }
        }

        // Closes the entry div that the last subject heading left open.
        if (hasCCSS) {
            if (singleColumns) {
                returnVal += "</div>";
            } else {
                returnVal += "</div><div style=\"clear: both;\"></div>";
            }
        }

        returnVal += "</body></html>";

        // The page is always assembled and then discarded when empty; null tells the caller that
        // there are no related sections.
        if (!hasGradeConnections && !hasCCSS) {
            returnVal = null;
        }

        return returnVal;
    }
}
