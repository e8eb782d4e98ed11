package com.obvezo.simulation.simplan;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB discovers the bindable classes of this package through this registry; a new schema class
 * needs a create method here to be found this way.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes in this package.
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Target }
     * 
     */
    public Target createTarget() {
        // Each factory method returns a new, empty instance; list properties stay null until their
        // getters first create them.
        return new Target();
    }

    /**
     * Create an instance of {@link DistBinomial.Parameters }
     * 
     */
    public DistBinomial.Parameters createDistBinomialParameters() {
        return new DistBinomial.Parameters();
    }

    /**
     * Create an instance of {@link ModelFiles }
     * 
     */
    public ModelFiles createModelFiles() {
        return new ModelFiles();
    }

    /**
     * Create an instance of {@link DistEmpirical }
     * 
     */
    public DistEmpirical createDistEmpirical() {
        return new DistEmpirical();
    }

    /**
     * Create an instance of {@link DistTriangular }
     * 
     */
    public DistTriangular createDistTriangular() {
        return new DistTriangular();
    }

    /**
     * Create an instance of {@link DistLognormal }
     * 
     */
    public DistLognormal createDistLognormal() {
        return new DistLognormal();
    }

    /**
     * Create an instance of {@link ContingencyTable.TableCell }
     * 
     */
    public ContingencyTable.TableCell createContingencyTableTableCell() {
        return new ContingencyTable.TableCell();
    }

    /**
     * Create an instance of {@link Settings.Criteria.PointValue }
     * 
     */
    public Settings.Criteria.PointValue createSettingsCriteriaPointValue() {
        // Nested classes get factory names that join the enclosing class names, for example
        // Settings.Criteria.PointValue becomes createSettingsCriteriaPointValue.
        return new Settings.Criteria.PointValue();
    }

    /**
     * Create an instance of {@link DistPoisson.Parameters }
     * 
     */
    public DistPoisson.Parameters createDistPoissonParameters() {
        return new DistPoisson.Parameters();
    }

    /**
     * Create an instance of {@link DistWeibull }
     * 
     */
    public DistWeibull createDistWeibull() {
        return new DistWeibull();
    }

    /**
     * Create an instance of {@link ContingencyTable.CrossFactors }
     * 
     */
    public ContingencyTable.CrossFactors createContingencyTableCrossFactors() {
        return new ContingencyTable.CrossFactors();
    }

    /**
     * Create an instance of {@link ModelFiles.ModelFile }
     * 
     */
    public ModelFiles.ModelFile createModelFilesModelFile() {
        return new ModelFiles.ModelFile();
    }

    /**
     * Create an instance of {@link FixedFields.FixedField }
     * 
     */
    public FixedFields.FixedField createFixedFieldsFixedField() {
        return new FixedFields.FixedField();
    }

    /**
     * Create an instance of {@link DistExponential }
     * 
     */
    public DistExponential createDistExponential() {
        return new DistExponential();
    }

    /**
     * Create an instance of {@link DistTriangular.Parameters }
     * 
     */
    public DistTriangular.Parameters createDistTriangularParameters() {
        return new DistTriangular.Parameters();
    }

    /**
     * Create an instance of {@link DistExponential.Parameters }
     * 
     */
    public DistExponential.Parameters createDistExponentialParameters() {
        return new DistExponential.Parameters();
    }

    /**
     * Create an instance of {@link SimulatedFields }
     * 
     */
    public SimulatedFields createSimulatedFields() {
        return new SimulatedFields();
    }

    /**
     * Create an instance of {@link DistBinomial }
     * 
     */
    public DistBinomial createDistBinomial() {
        return new DistBinomial();
    }

    /**
     * Create an instance of {@link CorrMatrix }
     * 
     */
    public CorrMatrix createCorrMatrix() {
        return new CorrMatrix();
    }

    /**
     * Create an instance of {@link FixedFields }
     * 
     */
    public FixedFields createFixedFields() {
        return new FixedFields();
    }

    /**
     * Create an instance of {@link DistUniform }
     * 
     */
    public DistUniform createDistUniform() {
        return new DistUniform();
    }

    /**
     * Create an instance of {@link DistGamma }
     * 
     */
    public DistGamma createDistGamma() {
        return new DistGamma();
    }

    /**
     * Create an instance of {@link DistCategorical.Category }
     * 
     */
    public DistCategorical.Category createDistCategoricalCategory() {
        return new DistCategorical.Category();
    }

    /**
     * Create an instance of {@link Settings }
     * 
     */
    public Settings createSettings() {
        return new Settings();
    }

    /**
     * Create an instance of {@link DistBeta }
     * 
     */
    public DistBeta createDistBeta() {
        return new DistBeta();
    }

    /**
     * Create an instance of {@link DistUserRanges }
     * 
     */
    public DistUserRanges createDistUserRanges() {
        return new DistUserRanges();
    }

    /**
     * Create an instance of {@link Header }
     * 
     */
    public Header createHeader() {
        return new Header();
    }

    /**
     * Create an instance of {@link DistBeta.Parameters }
     * 
     */
    public DistBeta.Parameters createDistBetaParameters() {
        return new DistBeta.Parameters();
    }

    /**
     * Create an instance of {@link SimulationPlan }
     * 
     */
    public SimulationPlan createSimulationPlan() {
        // SimulationPlan is created here like every other bound type.
        return new SimulationPlan();
    }

    /**
     * Create an instance of {@link CorrMatrix.CorrCell }
     * 
     */
    public CorrMatrix.CorrCell createCorrMatrixCorrCell() {
        return new CorrMatrix.CorrCell();
    }

    /**
     * Create an instance of {@link DistCategorical }
     * 
     */
    public DistCategorical createDistCategorical() {
        return new DistCategorical();
    }

    /**
     * Create an instance of {@link DistUserRanges.Interval }
     * 
     */
    public DistUserRanges.Interval createDistUserRangesInterval() {
        return new DistUserRanges.Interval();
    }

    /**
     * Create an instance of {@link Settings.Criteria.Tail }
     * 
     */
    public Settings.Criteria.Tail createSettingsCriteriaTail() {
        return new Settings.Criteria.Tail();
    }

    /**
     * Create an instance of {@link DistWeibull.Parameters }
     * 
     */
    public DistWeibull.Parameters createDistWeibullParameters() {
        return new DistWeibull.Parameters();
    }

    /**
     * Create an instance of {@link Probability }
     * 
     */
    public Probability createProbability() {
        return new Probability();
    }

    /**
     * Create an instance of {@link DistBernoulli.Parameters }
     * 
     */
    public DistBernoulli.Parameters createDistBernoulliParameters() {
        return new DistBernoulli.Parameters();
    }

    /**
     * Create an instance of {@link AssociatedTarget }
     * 
     */
    public AssociatedTarget createAssociatedTarget() {
        return new AssociatedTarget();
    }

    /**
     * Create an instance of {@link ContingencyTable.TableCell.CrossCategory }
     * 
     */
    public ContingencyTable.TableCell.CrossCategory createContingencyTableTableCellCrossCategory() {
        return new ContingencyTable.TableCell.CrossCategory();
    }

    /**
     * Create an instance of {@link DistNegbinomial }
     * 
     */
    public DistNegbinomial createDistNegbinomial() {
        return new DistNegbinomial();
    }

    /**
     * Create an instance of {@link Target.TargetFilter }
     * 
     */
    public Target.TargetFilter createTargetTargetFilter() {
        return new Target.TargetFilter();
    }

    /**
     * Create an instance of {@link DistNormal }
     * 
     */
    public DistNormal createDistNormal() {
        return new DistNormal();
    }

    /**
     * Create an instance of {@link DistNegbinomial.Parameters }
     * 
     */
    public DistNegbinomial.Parameters createDistNegbinomialParameters() {
        return new DistNegbinomial.Parameters();
    }

    /**
     * Create an instance of {@link SimulatedFields.SimulatedField }
     * 
     */
    public SimulatedFields.SimulatedField createSimulatedFieldsSimulatedField() {
        return new SimulatedFields.SimulatedField();
    }

    /**
     * Create an instance of {@link ContingencyTable }
     * 
     */
    public ContingencyTable createContingencyTable() {
        return new ContingencyTable();
    }

    /**
     * Create an instance of {@link Settings.Criteria }
     * 
     */
    public Settings.Criteria createSettingsCriteria() {
        return new Settings.Criteria();
    }

    /**
     * Create an instance of {@link DistGamma.Parameters }
     * 
     */
    public DistGamma.Parameters createDistGammaParameters() {
        return new DistGamma.Parameters();
    }

    /**
     * Create an instance of {@link DistNormal.Parameters }
     * 
     */
    public DistNormal.Parameters createDistNormalParameters() {
        return new DistNormal.Parameters();
    }

    /**
     * Create an instance of {@link SimulatedFields.SimulatedField.AutofitDistList }
     * 
     */
    public SimulatedFields.SimulatedField.AutofitDistList createSimulatedFieldsSimulatedFieldAutofitDistList() {
        return new SimulatedFields.SimulatedField.AutofitDistList();
    }

    /**
     * Create an instance of {@link DistLognormal.Parameters }
     * 
     */
    public DistLognormal.Parameters createDistLognormalParameters() {
        return new DistLognormal.Parameters();
    }

    /**
     * Create an instance of {@link SimulatedFields.SimulatedField.AutofitDistList.DistName }
     * 
     */
    public SimulatedFields.SimulatedField.AutofitDistList.DistName createSimulatedFieldsSimulatedFieldAutofitDistListDistName() {
        return new SimulatedFields.SimulatedField.AutofitDistList.DistName();
    }

    /**
     * Create an instance of {@link DistUniform.Parameters }
     * 
     */
    public DistUniform.Parameters createDistUniformParameters() {
        return new DistUniform.Parameters();
    }

    /**
     * Create an instance of {@link FixedFields.FixedField.Value }
     * 
     */
    public FixedFields.FixedField.Value createFixedFieldsFixedFieldValue() {
        return new FixedFields.FixedField.Value();
    }

    /**
     * Create an instance of {@link DistBernoulli }
     * 
     */
    public DistBernoulli createDistBernoulli() {
        return new DistBernoulli();
    }

    /**
     * Create an instance of {@link ContingencyTable.CrossFactors.Factor }
     * 
     */
    public ContingencyTable.CrossFactors.Factor createContingencyTableCrossFactorsFactor() {
        return new ContingencyTable.CrossFactors.Factor();
    }

    /**
     * Create an instance of {@link DistPoisson }
     * 
     */
    public DistPoisson createDistPoisson() {
        return new DistPoisson();
    }

    /**
     * Create an instance of {@link Header.Application }
     * 
     */
    public Header.Application createHeaderApplication() {
        return new Header.Application();
    }

}
